package io.dcloud.adnative.model;

import android.app.Activity;
import android.view.View;

/**
 * One loaded info-flow ad. render hands its view to the listener, then its events.
 */
public interface IFlowInfoFlowAD {

    void render(Activity activity, IRenderListener listener);

    interface IRenderListener {
        /**
         * 广告视图，由调用方加入页面
         * **/
        void viewObtained(View view);

        void onAdShow();

        void onAdClicked();

        void onAdClose();

        void onError(String msg, int code);
    }
}

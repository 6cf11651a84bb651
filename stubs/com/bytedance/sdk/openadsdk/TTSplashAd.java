// Stand-in for the CSJ ad SDK's splash ad: a placeholder view; once listened to it is shown, then its time is over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {

    /** A plain landing-page ad; 4 would be a download ad. */
    private static final int INTERACTION_TYPE = 3;

    private final View view;

    TTSplashAd(Context context) {
        view = StandIn.view(context);
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        StandIn.post(() -> listener.onAdShow(view, INTERACTION_TYPE), listener::onAdTimeOver);
    }

    /** No download happens here, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

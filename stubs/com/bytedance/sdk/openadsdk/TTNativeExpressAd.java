// Stand-in for the CSJ ad SDK's express (info-flow / draw) ad: render() hands the placeholder view to onRenderSuccess, then it is shown;
// a click on the view is the ad's click, a long click the user's dislike (which closes it).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {

    private final View view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, AdSlot slot) {
        view = StandIn.view(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 3);
            }
        });
        view.setOnLongClickListener(v -> {
            if (dislike != null) {
                dislike.onSelected(0, "dislike", false);
            }
            return true;
        });
        width = slot.getExpressViewAcceptedWidth();
        height = slot.getExpressViewAcceptedHeight();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        ExpressAdInteractionListener l = listener;
        if (l != null) {
            StandIn.post(() -> l.onRenderSuccess(view, width, height), () -> l.onAdShow(view, 3));
        }
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}

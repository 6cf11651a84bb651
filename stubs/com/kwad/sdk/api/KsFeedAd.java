// Stand-in for the KS ad SDK's feed (info-flow) ad: its view is the placeholder, reported shown once handed out.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd {

    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        AdInteractionListener l = listener;
        if (l != null) {
            StandIn.post(l::onAdShow);
        }
        return StandIn.view(context);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}

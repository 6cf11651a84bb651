// Stand-in for the KS ad SDK's feed (info-flow) ad: its view is the placeholder, reported shown once handed out;
// a click on the view is the ad's click, a long click the user's dislike (which closes it).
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
        View view = StandIn.view(context);
        if (l != null) {
            StandIn.post(l::onAdShow);
            view.setOnClickListener(v -> l.onAdClicked());
            view.setOnLongClickListener(v -> {
                l.onDislikeClicked();
                return true;
            });
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}

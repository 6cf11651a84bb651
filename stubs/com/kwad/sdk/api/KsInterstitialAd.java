// Stand-in for the KS ad SDK's interstitial: showing plays shown, video start, video end, closed, dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {

    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores activity and config and draws nothing; the SDK displays the interstitial.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdInteractionListener l = listener;
        if (l != null) {
            StandIn.post(l::onAdShow, l::onVideoPlayStart, l::onVideoPlayEnd, l::onAdClosed, l::onPageDismiss);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}

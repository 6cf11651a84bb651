// Stand-in for the KS ad SDK's loader: a scene with a positive position id fills with one placeholder ad, any other gets onError.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

/**
 * No load here calls onRequestResult, which the SDK calls with the number of ads returned; each
 * load posts one ad without any network request, where the SDK fetches over the network and may
 * return several ads.
 */
public class KsLoadManager {

    KsLoadManager() {
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (!refused(scene, listener)) {
            StandIn.post(() -> listener.onSplashScreenAdLoad(new KsSplashScreenAd()));
        }
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (!refused(scene, listener)) {
            StandIn.post(() -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd())));
        }
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (!refused(scene, listener)) {
            StandIn.post(() -> listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd())));
        }
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (!refused(scene, listener)) {
            StandIn.post(() -> listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd())));
        }
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (!refused(scene, listener)) {
            StandIn.post(() -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd())));
        }
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        if (!refused(scene, listener)) {
            StandIn.post(() -> listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd())));
        }
    }

    private static boolean refused(KsScene scene, ErrorListener listener) {
        if (scene.getPosId() > 0) {
            return false;
        }
        StandIn.post(() -> listener.onError(40003, "position id is not valid"));
        return true;
    }

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }
}

/*
 * Receives the result of a request made by KsFeature.preloadAwardVideo. It stores the first
 * returned ad in the feature's mPreloadRewardVideoAd and attaches a PreloadAwardVideoInteraction
 * to it. No timeout flag is shared here, so every callback is acted on whenever it arrives, and
 * the ad waits until showPreloadedAwardVideo takes it.
 */
package io.dcloud.ad;

import android.app.Application;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.model.IPreloadAwardVideoListener;

import java.util.List;

public class PreloadAwardVideoLoader implements KsLoadManager.RewardVideoAdListener{
        public final KsFeature feature;
        public final IPreloadAwardVideoListener preloadListener;
        public final UniAdManager.ADLoadStatusListener loadListener;
        public final Application application;

        public PreloadAwardVideoLoader(KsFeature feature, IPreloadAwardVideoListener preloadListener, UniAdManager.ADLoadStatusListener loadListener, Application application) {
            this.feature = feature;
            this.preloadListener = preloadListener;
            this.loadListener = loadListener;
            this.application = application;
        }

        /**
         * Errors go to both listeners with the SDK's own code and message.
         */
        @Override
        public void onError(int i, String s) {
            if (preloadListener != null) {
                preloadListener.onError(i, "" + s);
            }
            if (loadListener != null) {
                loadListener.onFailed(s);
            }
        }

        @Override
        public void onRequestResult(int i) {

        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
            // Only the first ad is kept. An empty or null list, or a null first element, ends in
            // loadListener.onFailed with no message, and preloadListener is not told.
            if (list != null && list.size() > 0) {
                // A second successful preload replaces any preloaded ad that has not been shown
                // yet.
                feature.mPreloadRewardVideoAd = list.get(0);
                if (feature.mPreloadRewardVideoAd != null) {
                    feature.mPreloadRewardVideoAd.setRewardAdInteractionListener(new PreloadAwardVideoInteraction(this));
                    if (loadListener != null) {
                        loadListener.onSuccess();
                    }
                    return;
                }
                if (loadListener != null) {
                    loadListener.onFailed(null);
                }
                return;
            } else {
                if (loadListener != null) {
                    loadListener.onFailed(null);
                }
                return;
            }
        }
    }

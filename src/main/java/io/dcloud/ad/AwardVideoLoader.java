/*
 * Receives the result of one reward-video request started by KsFeature.loadAwardVideo. It keeps
 * the first returned ad in the feature's mRewardVideoAd and attaches an AwardVideoInteraction to
 * it. The AtomicInteger flag is shared with the timeout thread started in loadAwardVideo: 0 while
 * waiting, 1 once a result has arrived here, and -1 once the timeout has already reported failure
 * to both listeners.
 */
package io.dcloud.ad;

import android.app.Activity;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.model.IShowAwardVideoListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AwardVideoLoader implements  KsLoadManager.RewardVideoAdListener{
        public final KsFeature feature;
        public final AtomicInteger flag;
        public final IShowAwardVideoListener awardListener;
        public final UniAdManager.ADLoadStatusListener loadListener;
        public final Activity activity;

        public AwardVideoLoader(KsFeature feature, AtomicInteger flag, IShowAwardVideoListener awardListener, UniAdManager.ADLoadStatusListener loadListener, Activity activity) {
            this.feature = feature;
            this.flag = flag;
            this.awardListener = awardListener;
            this.loadListener = loadListener;
            this.activity = activity;
        }

        @Override
        public void onError(int i, String s) {
            // A flag of -1 means the 8-second timeout has already told both listeners that the
            // load failed, so a late SDK error is dropped and not reported twice.
            if (flag.get() < 0) {
                return;
            }
            // Setting the flag to 1 before notifying anyone makes the timeout thread skip its own
            // report when it wakes.
            flag.getAndSet(1);

            if (awardListener != null) {
                awardListener.onError(i, "" + s);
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
            if (flag.get() < 0) {
                return;
            }
            flag.getAndSet(1);

            // Only the first ad of the list is kept. An empty or null list, or a null first
            // element, ends in loadListener.onFailed with no message, and awardListener is not
            // told.
            if (list != null && list.size() > 0) {
                feature.mRewardVideoAd = list.get(0);

                if (feature.mRewardVideoAd != null) {
                    feature.mRewardVideoAd.setRewardAdInteractionListener(new AwardVideoInteraction(this));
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

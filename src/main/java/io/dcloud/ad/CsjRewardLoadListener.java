/*
 * Receives the result of the request started by loadAwardVideo. On success it stores the ad in
 * rewardVideoAd, which showAwardVideo reads, and attaches a CsjRewardInteractionListener built
 * from itself before calling onSuccess, so a show started from that callback finds the ad. Errors
 * reach the show listener with the provider name in front and the load listener with the bare
 * message.
 */
package io.dcloud.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.model.IShowAwardVideoListener;

public class CsjRewardLoadListener implements TTAdNative.RewardVideoAdListener {

    public final CsjFeatureImpl feature;
    public final IShowAwardVideoListener listener;
    public final UniAdManager.ADLoadStatusListener loadListener;
    public final Activity activity;

    public CsjRewardLoadListener(CsjFeatureImpl feature,
                                 IShowAwardVideoListener listener,
                                 UniAdManager.ADLoadStatusListener loadListener,
                                 Activity activity) {
        this.feature = feature;
        this.listener = listener;
        this.loadListener = loadListener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null)
            listener.onError(code, feature.getProviderName() + message);
        if(loadListener != null)
            loadListener.onFailed(message);
    }

    /**
     * Cache completion is not forwarded.
     */
    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
        feature.rewardVideoAd = ad;
        feature.rewardVideoAd.setRewardAdInteractionListener(new CsjRewardInteractionListener(this));
        if(loadListener != null)
            loadListener.onSuccess();
    }
}

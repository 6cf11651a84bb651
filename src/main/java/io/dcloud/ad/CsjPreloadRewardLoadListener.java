/*
 * Receives the result of the request started by preloadAwardVideo. On success it parks the ad in
 * the feature's preloadRewardVideoAd with a CsjPreloadRewardInteractionListener attached, then
 * calls onSuccess on the load listener. Errors reach both listeners, with the provider name in
 * front only for the preload listener.
 */
package io.dcloud.ad;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.model.IPreloadAwardVideoListener;

public class CsjPreloadRewardLoadListener implements TTAdNative.RewardVideoAdListener {

    public final CsjFeatureImpl feature;
    public final IPreloadAwardVideoListener listener;
    public final UniAdManager.ADLoadStatusListener loadListener;
    public final Application application;

    public CsjPreloadRewardLoadListener(CsjFeatureImpl feature,
                                 IPreloadAwardVideoListener listener,
                                 UniAdManager.ADLoadStatusListener loadListener,
                                 Application application) {
        this.feature = feature;
        this.listener = listener;
        this.loadListener = loadListener;
        this.application = application;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null)
            listener.onError(code, feature.getProviderName() + message);
        if(loadListener != null)
            loadListener.onFailed(message);
    }

    /**
     * Cache completion is not forwarded; onSuccess is sent from onRewardVideoAdLoad instead.
     */
    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
        feature.preloadRewardVideoAd = ad;
        feature.preloadRewardVideoAd.setRewardAdInteractionListener(new CsjPreloadRewardInteractionListener(this));
        if(loadListener != null)
            loadListener.onSuccess();
    }
}

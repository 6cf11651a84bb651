/*
 * Receives the outcome of one interstitial request started by loadInterScreenVideo. On success it
 * stores the ad in the feature's fullScreenVideoAd and attaches a CsjFullScreenInteractionListener
 * built from itself, so later events reach the same show listener and activity. On an error or a
 * null ad it tells both listeners: the show listener gets the provider name in front of the
 * message, the load listener the bare message.
 */
package io.dcloud.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.model.IShowInterScreenVideoListener;

//step4:调用广告请求接口 和 step5:设置全屏广告互动监听回调
public class CsjFullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final CsjFeatureImpl feature;
    public final IShowInterScreenVideoListener listener;
    public final UniAdManager.ADLoadStatusListener loadListener;
    public final Activity activity;

    public CsjFullScreenLoadListener(CsjFeatureImpl feature,
                              IShowInterScreenVideoListener listener,
                              UniAdManager.ADLoadStatusListener loadListener,
                              Activity activity) {
        this.feature = feature;
        this.listener = listener;
        this.loadListener = loadListener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // Either listener may be null; each is checked and notified on its own.
        if (listener != null)
            listener.onError(code, feature.getProviderName() + message);
        if(loadListener != null)
            loadListener.onFailed(message);
    }
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        if(ad == null){
            if (listener != null)
                listener.onError(AdErrorCode.AD_LOAD_EMPTY.code, feature.getProviderName() +AdErrorCode.AD_LOAD_EMPTY.message);
            if(loadListener != null)
                loadListener.onFailed(AdErrorCode.AD_LOAD_EMPTY.message);
        }else {
            // The ad is stored before onSuccess is called, so a show started from that callback
            // finds it.
            feature.fullScreenVideoAd = ad;
            //step5:设置广告互动监听回调
            feature.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new CsjFullScreenInteractionListener(this));
            if(loadListener != null)
                loadListener.onSuccess();
        }
    }
    @Override
    public void onFullScreenVideoCached() {}

}

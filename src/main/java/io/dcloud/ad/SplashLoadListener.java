package io.dcloud.ad;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Every outcome ends in one onLoadDone call. Errors and timeouts pass only false and drop the code
 * and message.
 */
public class SplashLoadListener implements TTAdNative.SplashAdListener {
    public final SplashLoadTask outer;

    public SplashLoadListener(SplashLoadTask outer) {
        this.outer = outer;
    }

    @Override
    public void onError(int code, String message) {
        outer.loadListener.onLoadDone(false);

    }
    @Override
    public void onTimeout() {
        outer.loadListener.onLoadDone(false);
    }
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (ad == null) {
            outer.loadListener.onLoadDone(false);
            return;
        }
        // Stored before onLoadDone(true), so showSplash called from that callback finds the ad.
        outer.feature.splashAd = ad;
        outer.loadListener.onLoadDone(true);
    }
}

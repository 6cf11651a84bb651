/*
 * Carries one splash request, which loadSplash posts to the main looper. run reads the timeout
 * from the current config's SplashADLoadTime when the task runs, not when it was built;
 * SplashLoadListener reaches the feature and load listener through this task's public fields.
 */
package io.dcloud.ad;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.feature.AbsFeature;

public class SplashLoadTask implements Runnable {

    public final CsjFeatureImpl feature;
    public final AdSlot slot;
    public final AbsFeature.LoadSplashListener loadListener;
    public final TTAdNative ttAdNative;

    public SplashLoadTask(CsjFeatureImpl feature, TTAdNative ttAdNative, AdSlot adSlot, AbsFeature.LoadSplashListener loadListener) {
        this.feature = feature;
        this.ttAdNative = ttAdNative;
        this.slot = adSlot;
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        ttAdNative.loadSplashAd(slot, new SplashLoadListener(this), UniAdManager.currentConfig.SplashADLoadTime);
    }
}

/*
 * Turns the splash load outcomes into one boolean for the task's listener: an error, a timeout or
 * a null ad give false, and their codes and messages are dropped. A loaded ad is stored in
 * splashAd before onLoadDone(true), so showSplash can use it from that callback.
 */
package io.dcloud.ad;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashLoadListener implements TTAdNative.SplashAdListener {
    public final SplashLoadTask task;

    public SplashLoadListener(SplashLoadTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        task.loadListener.onLoadDone(false);

    }
    @Override
    public void onTimeout() {
        task.loadListener.onLoadDone(false);
    }
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (ad == null) {
            task.loadListener.onLoadDone(false);
            return;
        }
        task.feature.splashAd = ad;
        task.loadListener.onLoadDone(true);
    }
}

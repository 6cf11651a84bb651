// Stand-in for the CSJ ad SDK's loader: a slot with a (numeric) code id fills with one placeholder ad, an empty or unparsable one gets onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        // The timeout is ignored here and onTimeout never fires, while the real SDK calls it when
        // loading takes longer than the given milliseconds.
        if (!refused(slot, listener)) {
            StandIn.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
        }
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!refused(slot, listener)) {
            StandIn.post(() -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()), listener::onRewardVideoCached);
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (!refused(slot, listener)) {
            StandIn.post(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()), listener::onFullScreenVideoCached);
        }
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (!refused(slot, listener)) {
            StandIn.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot))));
        }
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    private static boolean refused(AdSlot slot, CommonListener listener) {
        String codeId = slot.getCodeId();
        if (!TextUtils.isEmpty(codeId) && TextUtils.isDigitsOnly(codeId)) {
            return false;
        }
        StandIn.post(() -> listener.onError(40004, "code id is empty or not a number"));
        return true;
    }

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}

/*
 * Forwards events of a preloaded reward ad to the IPreloadAwardVideoListener given at preload, and
 * reports clicks against the application context. The click report reads preloadRewardCodeId and
 * preloadRewardUniId at click time; showPreloadedAwardVideo copies but does not clear them, so
 * they match the shown ad unless another preload has run since.
 */
package io.dcloud.ad;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class CsjPreloadRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final CsjPreloadRewardLoadListener loader;

    public CsjPreloadRewardInteractionListener(CsjPreloadRewardLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        if (loader.listener != null) loader.listener.onADShow();
    }

    @Override
    public void onAdVideoBarClick() {

        // The click is reported before the listener hears of it.
        AdReporter.report(loader.application, loader.feature.getAdTypeCode(AdType.AWARD_VIDEO), AdAction.AD_CLICK.action, "", "" , null, "", loader.feature.preloadRewardCodeId, loader.feature.preloadRewardUniId);

        if (loader.listener != null) loader.listener.onADClick();
    }

    @Override
    public void onAdClose() {
        if (loader.listener != null) loader.listener.onHandleClose();
    }

    @Override
    public void onVideoComplete() {
        if (loader.listener != null) loader.listener.onVideoComplete();
    }

    @Override
    public void onVideoError() {
        // The SDK callback carries no detail, so every playback error maps to one fixed code, with
        // the provider name in front of its message.
        AdErrorCode error = AdErrorCode.AWARD_VIDEO_LOAD_ERR_J;
        if (loader.listener != null) loader.listener.onError(error.code, loader.feature.getProviderName() + error.message);
    }

    @Override
    public void onSkippedVideo() {
        if (loader.listener != null) loader.listener.onSkipVideo();
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // onRewardGet fires only when the network verified the reward. The amount and error
        // fields are not passed on.
        if (rewardVerify && loader.listener != null) loader.listener.onRewardGet();
    }
}

/*
 * Forwards events of a reward ad loaded by loadAwardVideo to the IShowAwardVideoListener given at
 * load, and reports clicks against the loading activity with the reward type code. The click
 * report reads rewardCodeId and rewardUniId when the click happens, so a later reward load or
 * showPreloadedAwardVideo call changes the ids it sends.
 */
package io.dcloud.ad;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class CsjRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final CsjRewardLoadListener loader;

    public CsjRewardInteractionListener(CsjRewardLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        if (loader.listener != null) loader.listener.onADShow();
    }

    @Override
    public void onAdVideoBarClick() {

        AdReporter.report(loader.activity, loader.feature.getAdTypeCode(AdType.AWARD_VIDEO), AdAction.AD_CLICK.action, "", "" , null, "", loader.feature.rewardCodeId, loader.feature.rewardUniId);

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
        // The callback carries no detail, so playback errors map to one fixed code, with the
        // provider name in front of its message.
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

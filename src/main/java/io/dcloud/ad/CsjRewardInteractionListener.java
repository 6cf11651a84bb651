package io.dcloud.ad;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Passes reward-video events to the show listener, which may be null. Only clicks are reported
 * here, with the feature's reward ids read at callback time.
 */
public class CsjRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final CsjRewardLoadListener outer;

    public CsjRewardInteractionListener(CsjRewardLoadListener csjRewardLoadListener) {
        this.outer = csjRewardLoadListener;
    }

    @Override
    public void onAdShow() {
        if (outer.listener != null) outer.listener.onADShow();
    }

    @Override
    public void onAdVideoBarClick() {

        AdReporter.report(outer.activity, outer.feature.getAdTypeCode(AdType.AWARD_VIDEO), AdAction.AD_CLICK.action, "", "" , null, "", outer.feature.rewardCodeId, outer.feature.rewardUniId);

        if (outer.listener != null) outer.listener.onADClick();
    }

    @Override
    public void onAdClose() {
        if (outer.listener != null) outer.listener.onHandleClose();
    }

    @Override
    public void onVideoComplete() {
        if (outer.listener != null) outer.listener.onVideoComplete();
    }

    @Override
    public void onVideoError() {
        AdErrorCode error = AdErrorCode.AWARD_VIDEO_LOAD_ERR_J;
        // Video errors carry a fixed code, and the message is prefixed with the provider name.
        if (outer.listener != null) outer.listener.onError(error.code, outer.feature.getProviderName() + error.message);
    }

    @Override
    public void onSkippedVideo() {
        if (outer.listener != null) outer.listener.onSkipVideo();
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // onRewardGet fires only when the network verified the reward. The amount and error
        // fields are not passed on.
        if (rewardVerify && outer.listener != null) outer.listener.onRewardGet();
    }
}

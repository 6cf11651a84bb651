package io.dcloud.ad;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Same relaying as CsjRewardInteractionListener, but to the preload listener. Click reports use
 * the Application and the preload ids. It stays attached after showPreloadedAwardVideo moves the
 * ad into rewardVideoAd.
 */
public class CsjPreloadRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final CsjPreloadRewardLoadListener outer;

    public CsjPreloadRewardInteractionListener(CsjPreloadRewardLoadListener csjRewardLoadListener) {
        this.outer = csjRewardLoadListener;
    }

    @Override
    public void onAdShow() {
        if (outer.listener != null) outer.listener.onADShow();
    }

    @Override
    public void onAdVideoBarClick() {

        AdReporter.report(outer.application, outer.feature.getAdTypeCode(AdType.AWARD_VIDEO), AdAction.AD_CLICK.action, "", "" , null, "", outer.feature.preloadRewardCodeId, outer.feature.preloadRewardUniId);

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

package io.dcloud.ad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Passes interstitial events to the show listener held by the load listener that created it. Show
 * and click reports read the feature's fullScreen ids at callback time, so a later load changes
 * the ids reported for an earlier ad.
 */
public class CsjFullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{//step5:设置全屏广告互动监听回调

    public final CsjFullScreenLoadListener outer;

    public CsjFullScreenInteractionListener(CsjFullScreenLoadListener outer) {
        this.outer = outer;
    }

        @Override
        public void onAdShow() {
            if (outer.listener != null)
                outer.listener.onADStart();

            AdReporter.report(outer.activity, outer.feature.getAdTypeCode(AdType.INTER_SCREEN_VIDEO),
                    AdAction.AD_SHOW.action, "", "", null, "", outer.feature.fullScreenCodeId, outer.feature.fullScreenUniId);
        }

        @Override
        public void onAdVideoBarClick() {
            if (outer.listener != null)
                outer.listener.onADClick();

            AdReporter.report(outer.activity, outer.feature.getAdTypeCode(AdType.INTER_SCREEN_VIDEO),
                    AdAction.AD_CLICK.action, "", "", null, "", outer.feature.fullScreenCodeId, outer.feature.fullScreenUniId);
        }

        @Override
        public void onAdClose() {
            if (outer.listener != null)
                outer.listener.onPageClose();
        }

        /**
         * Completion and skip are not passed on.
         */
        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onSkippedVideo() {

        }
}

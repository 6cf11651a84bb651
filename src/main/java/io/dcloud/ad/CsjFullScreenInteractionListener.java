/*
 * Forwards events of a loaded interstitial ad to the show listener held by its
 * CsjFullScreenLoadListener, and sends show and click reports with the interstitial type code.
 * Slot ids are read from the feature when each event fires, so they follow the most recent
 * loadInterScreenVideo call.
 */
package io.dcloud.ad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class CsjFullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{//step5:设置全屏广告互动监听回调

    public final CsjFullScreenLoadListener loader;

    public CsjFullScreenInteractionListener(CsjFullScreenLoadListener loader) {
        this.loader = loader;
    }

        @Override
        public void onAdShow() {
            if (loader.listener != null)
                loader.listener.onADStart();

            AdReporter.report(loader.activity, loader.feature.getAdTypeCode(AdType.INTER_SCREEN_VIDEO),
                    AdAction.AD_SHOW.action, "", "", null, "", loader.feature.fullScreenCodeId, loader.feature.fullScreenUniId);
        }

        @Override
        public void onAdVideoBarClick() {
            if (loader.listener != null)
                loader.listener.onADClick();

            AdReporter.report(loader.activity, loader.feature.getAdTypeCode(AdType.INTER_SCREEN_VIDEO),
                    AdAction.AD_CLICK.action, "", "", null, "", loader.feature.fullScreenCodeId, loader.feature.fullScreenUniId);
        }

        @Override
        public void onAdClose() {
            if (loader.listener != null)
                loader.listener.onPageClose();
        }

        /**
         * Completion and skip are not forwarded to the show listener.
         */
        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onSkippedVideo() {

        }
}

/*
 * Forwards the playback events of a preloaded reward video to the preload listener held by the
 * PreloadAwardVideoLoader that created it. Clicks are reported through AdReporter with the
 * feature's preloadAwardAdId and preloadAwardPosition, using the loader's Application as context.
 * The start of playback also calls the feature's onAwardVideoShown with that Application, because
 * this loader holds no activity.
 */
package io.dcloud.ad;

import com.kwad.sdk.api.KsRewardVideoAd;

public class PreloadAwardVideoInteraction implements KsRewardVideoAd.RewardAdInteractionListener{
        public final PreloadAwardVideoLoader loader;

        public PreloadAwardVideoInteraction(PreloadAwardVideoLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onAdClicked() {
            // showPreloadedAwardVideo copies these preload ids into awardAdId and awardPosition,
            // so the click report matches that method's show report.
            AdReporter.report(loader.application, loader.feature.getAdTypeId(AdType.AWARD_VIDEO), AdAction.AD_CLICK.action, "", "", null, "", loader.feature.preloadAwardAdId, loader.feature.preloadAwardPosition);
            if (loader.preloadListener != null) {
                loader.preloadListener.onADClick();
            }
        }

        @Override
        public void onPageDismiss() {
            if (loader.preloadListener != null) {
                loader.preloadListener.onHandleClose();
            }
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            // Player code and extra are joined into one text: code 3 with extra 5 gives "3 extra
            // -- 5". The code passed on is the fixed KS award error code.
            StringBuffer sb = new StringBuffer();
            sb.append(code).append(" extra -- ").append(extra);
            if (loader.preloadListener != null) {
                loader.preloadListener.onError(AdErrorCode.AWARD_VIDEO_LOAD_ERR_KS.code, "" + sb.toString());
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if (loader.preloadListener != null) {
                loader.preloadListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (loader.preloadListener != null) {
                loader.preloadListener.onADShow();
            }
            // Passes the Application, not the activity that is showing the ad, because the loader
            // never sees that activity.
            loader.feature.onAwardVideoShown(loader.application);
        }

        @Override
        public void onVideoSkipToEnd(long l) {

        }

        @Override
        public void onRewardVerify() {
            if (loader.preloadListener != null) {
                loader.preloadListener.onRewardGet();
            }
        }
    }

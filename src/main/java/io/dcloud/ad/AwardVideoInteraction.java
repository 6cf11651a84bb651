/*
 * Forwards the playback events of a loaded reward video to the app's award listener, which it
 * reads from the AwardVideoLoader that created it. Clicks are reported through AdReporter using
 * the feature's current awardAdId and awardPosition. The start of playback also calls the
 * feature's onAwardVideoShown with the loader's activity, so this class relies on the loader for
 * every listener, context and id it uses.
 */
package io.dcloud.ad;

import com.kwad.sdk.api.KsRewardVideoAd;

public class AwardVideoInteraction implements KsRewardVideoAd.RewardAdInteractionListener{
        public final AwardVideoLoader loader;

        public AwardVideoInteraction(AwardVideoLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onAdClicked() {

            // The click report reads awardAdId and awardPosition when the click happens, so it
            // uses whatever ids the feature holds at that moment.
            AdReporter.report(loader.activity, loader.feature.getAdTypeId(AdType.AWARD_VIDEO), AdAction.AD_CLICK.action, "", "", null, "", loader.feature.awardAdId, loader.feature.awardPosition);
            if (loader.awardListener != null) {
                loader.awardListener.onADClick();
            }
        }

        @Override
        public void onPageDismiss() {
            if (loader.awardListener != null) {
                loader.awardListener.onHandleClose();
            }
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            // Player code and extra are joined into one text: code 3 with extra 5 gives "3 extra
            // -- 5". The code passed on is the fixed KS award error code, so the player's own code
            // survives only inside the message.
            StringBuffer sb = new StringBuffer();
            sb.append(code).append(" extra -- ").append(extra);
            if (loader.awardListener != null) {
                loader.awardListener.onError(AdErrorCode.AWARD_VIDEO_LOAD_ERR_KS.code, "" + sb.toString());
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if (loader.awardListener != null) {
                loader.awardListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (loader.awardListener != null) {
                loader.awardListener.onADShow();
            }
            loader.feature.onAwardVideoShown(loader.activity);
        }

        @Override
        public void onVideoSkipToEnd(long l) {

        }

        @Override
        public void onRewardVerify() {
            if (loader.awardListener != null) {
                loader.awardListener.onRewardGet();
            }
        }
    }

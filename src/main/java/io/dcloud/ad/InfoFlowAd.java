/*
 * Wraps one KS feed ad for the info-flow render path. render installs an interaction listener that
 * reports show and click through AdReporter with the INFO_FLOW type id, adId and uniAdpId, then
 * forwards them to the render listener; dislike is forwarded as close. It then fetches the feed
 * view and passes it on.
 */
package io.dcloud.ad;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

import io.dcloud.adnative.model.IFlowInfoFlowAD;

/**
 * A KS feed ad. render passes its view and its show, click and dislike (its close) to the render
 * listener; show and click are reported with the ids it was loaded with.
 */
public class InfoFlowAd implements IFlowInfoFlowAD {
    public final KsFeedAd ad;
    public final KsFeature feature;
    public final int width;
    public final int height;
    public final String adId;
    public final String uniAdpId;

    public InfoFlowAd(KsFeedAd ad, KsFeature feature, int width, int height, String adId, String uniAdpId) {
        this.ad = ad;
        this.feature = feature;
        this.width = width;
        this.height = height;
        this.adId = adId;
        this.uniAdpId = uniAdpId;
    }

    @Override
    public void render(final Activity activity, final IRenderListener listener) {
        ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdReporter.report(activity, feature.getAdTypeId(AdType.INFO_FLOW), AdAction.AD_CLICK.action, "", "", null, "", adId, uniAdpId);
                listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                AdReporter.report(activity, feature.getAdTypeId(AdType.INFO_FLOW), AdAction.AD_SHOW.action, "", "", null, "", adId, uniAdpId);
                listener.onAdShow();
            }

            @Override
            public void onDislikeClicked() {
                // Dislike is only forwarded as a close; no report is sent for it.
                listener.onAdClose();
            }
        });
        View view = ad.getFeedView(activity);
        // With no view, the listener gets AD_LOAD_EMPTY's message and code through onError, and
        // viewObtained is never called.
        if (view == null) {
            listener.onError(AdErrorCode.AD_LOAD_EMPTY.message, AdErrorCode.AD_LOAD_EMPTY.code);
        } else {
            listener.viewObtained(view);
        }
    }
}

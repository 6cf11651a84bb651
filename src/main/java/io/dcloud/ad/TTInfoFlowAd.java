/*
 * Wraps one CSJ express feed ad for the info-flow render path. render attaches an interaction
 * listener and a dislike callback, then asks the SDK to render; the view reaches the render
 * listener only on render success. Show and click are reported through AdReporter with the
 * INFO_FLOW type code, codeId and uniAdpId before being forwarded.
 */
package io.dcloud.ad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import io.dcloud.adnative.model.IFlowInfoFlowAD;

/**
 * A CSJ express feed ad. render passes the rendered view and the ad's show, click, render failure
 * and dislike (its close) to the render listener; show and click are reported with the ids it was
 * loaded with.
 */
public class TTInfoFlowAd implements IFlowInfoFlowAD {
    public final TTNativeExpressAd ad;
    public final CsjFeatureImpl feature;
    public final String codeId;
    public final String uniAdpId;

    public TTInfoFlowAd(TTNativeExpressAd ad, CsjFeatureImpl feature, String codeId, String uniAdpId) {
        this.ad = ad;
        this.feature = feature;
        this.codeId = codeId;
        this.uniAdpId = uniAdpId;
    }

    @Override
    public void render(final Activity activity, final IRenderListener listener) {
        // Both callbacks are set before ad.render() is called at the end, so render success or
        // failure arrives at these listeners.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdReporter.report(activity, feature.getAdTypeCode(AdType.INFO_FLOW), AdAction.AD_CLICK.action, "", "", null, "", codeId, uniAdpId);
                listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                AdReporter.report(activity, feature.getAdTypeCode(AdType.INFO_FLOW), AdAction.AD_SHOW.action, "", "", null, "", codeId, uniAdpId);
                listener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The SDK's message and code go to onError unchanged, and nothing is reported.
                listener.onError(msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                listener.viewObtained(view);
            }
        });
        // Only onSelected closes the ad; onShow and onCancel do nothing, so dismissing the dislike
        // dialog without choosing leaves the ad in place.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                listener.onAdClose();
            }

            @Override
            public void onCancel() {
            }
        });
        ad.render();
    }
}

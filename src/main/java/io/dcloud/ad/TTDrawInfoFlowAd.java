package io.dcloud.ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import io.dcloud.adnative.model.IDrawInfoFlowAD;

/**
 * A CSJ express draw ad, with the ids it was loaded with.
 */
public class TTDrawInfoFlowAd implements IDrawInfoFlowAD {
    public final TTNativeExpressAd ad;
    public final CsjFeatureImpl feature;
    public final String codeId;
    public final String uniAdpId;

    public TTDrawInfoFlowAd(TTNativeExpressAd ad, CsjFeatureImpl feature, String codeId, String uniAdpId) {
        this.ad = ad;
        this.feature = feature;
        this.codeId = codeId;
        this.uniAdpId = uniAdpId;
    }
}

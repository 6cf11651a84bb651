package io.dcloud.ad;

import com.kwad.sdk.api.KsDrawAd;

import io.dcloud.adnative.model.IDrawInfoFlowAD;

/**
 * A KS draw ad, with its size and the ids it was loaded with.
 */
public class DrawInfoFlowAd implements IDrawInfoFlowAD {
    public final KsDrawAd ad;
    public final KsFeature feature;
    public final int width;
    public final int height;
    public final String adId;
    public final String uniAdpId;

    public DrawInfoFlowAd(KsDrawAd ad, KsFeature feature, int width, int height, String adId, String uniAdpId) {
        this.ad = ad;
        this.feature = feature;
        this.width = width;
        this.height = height;
        this.adId = adId;
        this.uniAdpId = uniAdpId;
    }
}

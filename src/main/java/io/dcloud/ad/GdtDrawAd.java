package io.dcloud.ad;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import io.dcloud.adnative.model.IDrawInfoFlowAD;

/**
 * A GDT native draw ad, with its size and the ids it was loaded with.
 */
public class GdtDrawAd implements IDrawInfoFlowAD {
    public final NativeUnifiedADData ad;
    public final GdtFeatureImpl feature;
    public final int width;
    public final int height;
    public final String posId;
    public final String uniAdpId;

    public GdtDrawAd(NativeUnifiedADData ad, GdtFeatureImpl feature, int width, int height, String posId, String uniAdpId) {
        this.ad = ad;
        this.feature = feature;
        this.width = width;
        this.height = height;
        this.posId = posId;
        this.uniAdpId = uniAdpId;
    }
}

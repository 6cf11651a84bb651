package io.dcloud.ad;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeExpressADView;

import io.dcloud.adnative.model.IFlowInfoFlowAD;

/**
 * A GDT express ad view. GdtFeatureImpl's load listener gets the view's events and finds the
 * render listener through the view's tag, which render sets.
 */
public class GdtInfoFlowAd implements IFlowInfoFlowAD {
    public final NativeExpressADView ad;
    public final GdtFeatureImpl feature;
    public final int width;
    public final int height;
    public final String posId;
    public final String uniAdpId;

    public GdtInfoFlowAd(NativeExpressADView ad, GdtFeatureImpl feature, int width, int height, String posId, String uniAdpId) {
        this.ad = ad;
        this.feature = feature;
        this.width = width;
        this.height = height;
        this.posId = posId;
        this.uniAdpId = uniAdpId;
    }

    @Override
    public void render(Activity activity, IRenderListener listener) {
        ad.setTag(listener);
        listener.viewObtained(ad);
        ad.render();
    }
}

// Stand-in for the GDT ad SDK's self-render (draw) ad loader: a position id fills with one placeholder ad, an empty one gets onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.StandIn;

import java.util.Collections;

public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void loadData(int count) {
        if (!StandIn.refused(posId, listener::onNoAD)) {
            StandIn.post(() -> listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData())));
        }
    }
}

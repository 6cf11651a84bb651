// Stand-in for the GDT ad SDK's splash ad: fetches one placeholder; showAd adds it to the container, then presents, exposes and dismisses it.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.StandIn;

public class SplashAD {

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        if (!StandIn.refused(posId, listener::onNoAD)) {
            StandIn.post(() -> listener.onADLoaded(Long.MAX_VALUE));
        }
    }

    public void showAd(ViewGroup container) {
        container.addView(StandIn.view(activity));
        StandIn.post(listener::onADPresent, listener::onADExposure, listener::onADDismissed);
    }
}

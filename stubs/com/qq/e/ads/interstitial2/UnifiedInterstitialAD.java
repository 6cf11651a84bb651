// Stand-in for the GDT ad SDK's interstitial (half or full screen): loads one placeholder, valid until shown; showing opens, exposes and closes it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.StandIn;

public class UnifiedInterstitialAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * setVideoPlayPolicy and setVideoOption are ignored here; the SDK applies them to the ad's
     * video.
     */
    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        if (!StandIn.refused(posId, listener::onNoAD)) {
            StandIn.post(() -> valid = true, listener::onADReceive, listener::onVideoCached);
        }
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return valid;
    }

    public void show(Activity activity) {
        valid = false;
        StandIn.post(listener::onADOpened, listener::onADExposure, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }
}

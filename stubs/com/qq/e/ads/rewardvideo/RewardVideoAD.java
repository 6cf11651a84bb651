// Stand-in for the GDT ad SDK's reward video: loads one placeholder; showAD plays shown, exposed, video complete, reward, closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.StandIn;

import java.util.HashMap;

public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (!StandIn.refused(posId, listener::onError)) {
            StandIn.post(listener::onADLoad, listener::onVideoCached);
        }
    }

    public void showAD() {
        shown = true;
        StandIn.post(listener::onADShow, listener::onADExpose, listener::onVideoComplete,
                () -> listener.onReward(new HashMap<>()), listener::onADClose);
    }

    public boolean hasShown() {
        return shown;
    }
}

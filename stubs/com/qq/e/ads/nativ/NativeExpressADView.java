// Stand-in for the GDT ad SDK's express ad view: holds the placeholder; render() reports render success, then exposure;
// a click on the view is the ad's click, a long click the user's close.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandIn;

public class NativeExpressADView extends FrameLayout {

    /** Picture-and-text; 2 would be a video ad. */
    private static final int PATTERN_TYPE = 1;

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(StandIn.view(context));
        setOnClickListener(v -> listener.onADClicked(this));
        setOnLongClickListener(v -> {
            listener.onADClosed(this);
            return true;
        });
    }

    public AdData getBoundData() {
        return new AdData();
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        StandIn.post(() -> listener.onRenderSuccess(this), () -> listener.onADExposure(this));
    }

    public static class AdData {
        public int getAdPatternType() {
            return PATTERN_TYPE;
        }
    }
}

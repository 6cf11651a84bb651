// Stand-in for the GDT ad SDK: the empty-id check its ads share, beside the placeholder view and main-looper posting of all ad stand-ins.
package com.qq.e.comm.util;

import android.text.TextUtils;

import java.util.function.Consumer;

public final class StandIn extends standin.AdStandIn {

    private StandIn() {
    }

    /** True, with the error posted to onNoAd, when the position id is empty or not a number. */
    public static boolean refused(String posId, Consumer<AdError> onNoAd) {
        if (!TextUtils.isEmpty(posId) && TextUtils.isDigitsOnly(posId)) {
            return false;
        }
        post(() -> onNoAd.accept(new AdError(4001, "position id is empty or not a number")));
        return true;
    }
}

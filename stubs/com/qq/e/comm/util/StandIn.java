// Stand-in for the GDT ad SDK: the placeholder view, the empty-id check and the main-looper posting its ads share.
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StandIn {

    private StandIn() {
    }

    /** Posts the steps on the main looper, to run in the given order. */
    public static void post(Runnable... steps) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            handler.post(step);
        }
    }

    /** True, with the error posted to onNoAd, when the position id is empty. */
    public static boolean refused(String posId, Consumer<AdError> onNoAd) {
        if (!TextUtils.isEmpty(posId)) {
            return false;
        }
        post(() -> onNoAd.accept(new AdError(4001, "position id is empty")));
        return true;
    }

    /** The placeholder ad: a solid view with the word "AD". */
    public static View view(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }
}

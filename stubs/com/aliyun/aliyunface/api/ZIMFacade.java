// Stand-in for the Aliyun face-verify SDK's ZIMFacade: without the verify server no face is checked, so verify answers a network error unless a test set a response.
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;

public class ZIMFacade {
    private static final AtomicReference<ZIMResponse> next = new AtomicReference<>();

    /** Test hook: the next verify call answers this response instead of the network error. */
    public static void setNextResult(ZIMResponse response) {
        next.set(response);
    }

    public static void install(Context context) {
    }

    /** The device facts the verify server asks for, as JSON. */
    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject()
                    .put("deviceType", "android")
                    .put("deviceModel", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Answers the callback on the main thread, as the SDK does when its screen closes. */
    public void verify(String certifyId, boolean isIPv6, final ZIMCallback callback) {
        ZIMResponse set = next.getAndSet(null);
        final ZIMResponse response = set != null ? set : new ZIMResponse(2002, "网络错误");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.response(response);
            }
        });
    }
}

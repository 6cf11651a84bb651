// Stand-in for the Alipay SDK's AuthTask: nothing is authorised here, so every request answers "cancelled" unless a test set a result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class AuthTask {
    private static final AtomicReference<Map<String, String>> next = new AtomicReference<>();

    public AuthTask(Activity activity) {
    }

    /** Test hook: the next authV2 call (on any AuthTask) returns this map instead of the cancel answer. */
    public static void setNextResult(Map<String, String> result) {
        next.set(result);
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = next.getAndSet(null);
        return result != null ? result : PayTask.cancelled();
    }
}

// Stand-in for the Alipay SDK's PayTask: nothing is paid here, so every order answers "cancelled" unless a test set a result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    private static final AtomicReference<Map<String, String>> next = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 call (on any PayTask) returns this map instead of the cancel answer. */
    public static void setNextResult(Map<String, String> result) {
        next.set(result);
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = next.getAndSet(null);
        return result != null ? result : cancelled();
    }

    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}

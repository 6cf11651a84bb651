// Stand-in for Umeng one-click login's UMVerifyHelper: with no carrier service here login is not available, so every request answers onTokenFailed unless a test set a result.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.AuthUIConfig;

import java.util.concurrent.atomic.AtomicReference;

public class UMVerifyHelper {
    private static final String NOT_AVAILABLE = "{\"code\":\"600011\",\"msg\":\"一键登录不可用\"}";
    private static final AtomicReference<String> next = new AtomicReference<>();
    /** The secret given by setAuthSDKInfo, for tests to read. */
    public static volatile String authSDKInfo;

    private final UMTokenResultListener listener;
    private AuthUIConfig authUIConfig;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    /** Test hook: the next checkEnvAvailable or getLoginToken answers onTokenSuccess with this UMTokenRet JSON. */
    public static void setNextResult(String tokenRetJson) {
        next.set(tokenRetJson);
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void checkEnvAvailable(int type) {
        answer();
    }

    public void getLoginToken(Context context, int timeout) {
        answer();
    }

    public void quitLoginPage() {
    }

    private void answer() {
        final String result = next.getAndSet(null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onTokenSuccess(result);
                } else {
                    listener.onTokenFailed(NOT_AVAILABLE);
                }
            }
        });
    }
}

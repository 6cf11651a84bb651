// Stand-in for Umeng share's UMShareAPI: with no platform app installed no user signs in, so getPlatformInfo answers onError unless a test set a user-info map.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private static final AtomicReference<Map<String, String>> next = new AtomicReference<>();
    /** The last activity result handed on, for tests to read. */
    public static volatile int lastRequestCode, lastResultCode;
    public static volatile Intent lastData;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** Test hook: the next getPlatformInfo answers onComplete with this user-info map. */
    public static void setNextResult(Map<String, String> userInfo) {
        next.set(userInfo);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> userInfo = next.getAndSet(null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (userInfo != null) {
                    listener.onComplete(platform, 2, userInfo);
                } else {
                    listener.onError(platform, 2, new Throwable("没有安装应用"));
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
        lastData = data;
    }
}

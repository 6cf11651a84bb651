// Stand-in for Umeng's UMConfigure (analytics/push set-up): keeps the keys it is given.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Init and preInit here only store their arguments; Umeng's start its analytics and push services.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static volatile String appKey, channel, pushSecret;
    public static volatile int deviceType;
    public static volatile boolean logEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }
}

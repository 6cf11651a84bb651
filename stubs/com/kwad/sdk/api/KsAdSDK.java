// Stand-in for the KS ad SDK's entry point: keeps the config and hands out the load manager.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static SdkConfig config;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    /** The app id given to init, or "" before it. */
    public static String getAppId() {
        return config == null || config.appId == null ? "" : config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}

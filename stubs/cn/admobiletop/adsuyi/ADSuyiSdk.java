// Stand-in for the Suyi ad SDK's entry point: keeps the app id; its ads load only after init.
package cn.admobiletop.adsuyi;

import android.content.Context;

public final class ADSuyiSdk {

    private static String appId;

    private ADSuyiSdk() {
    }

    public static void init(Context context, String appId) {
        ADSuyiSdk.appId = appId;
    }

    /** The app id given to init, or null before it. */
    public static String getAppId() {
        return appId;
    }
}

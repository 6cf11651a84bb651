// Stand-in for the Baidu ad SDK's permission settings: keeps whether the SDK may read the device id.
package com.baidu.mobads;

public final class MobadsPermissionSettings {

    private static boolean readDeviceId;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceId = allow;
    }
}

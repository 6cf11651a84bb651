// Stand-in for the Xiaomi push channel register: keeps the keys it is given.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static volatile String appId, appKey;

    public static void register(Context context, String appId, String appKey) {
        MiPushRegistar.appId = appId;
        MiPushRegistar.appKey = appKey;
    }
}

// Stand-in for the Meizu push channel register: keeps the keys it is given.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static volatile String appId, appKey;

    public static void register(Context context, String appId, String appKey) {
        MeizuRegister.appId = appId;
        MeizuRegister.appKey = appKey;
    }
}

// Stand-in for the OPPO push channel register: keeps the keys it is given.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static volatile String appKey, appSecret;

    public static void register(Context context, String appKey, String appSecret) {
        OppoRegister.appKey = appKey;
        OppoRegister.appSecret = appSecret;
    }
}

// Stand-in for Umeng push's Flutter plugin: registering keeps the context it is given; no device token is fetched.
package com.umeng.message;

import android.content.Context;

public class UmengPushSdkPlugin {
    public static volatile Context registered;

    public static void androidRegister(Context context) {
        registered = context;
    }
}

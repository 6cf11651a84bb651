// Stand-in for the ACCS push channel's client: keeps the config it is given; connects nowhere.
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {
    public static volatile AccsClientConfig config;

    public static boolean init(Context context, AccsClientConfig config) {
        ACCSClient.config = config;
        return true;
    }
}

// Stand-in for the Huawei push channel register; the channel is not on this machine, so it does nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application app) {
    }
}

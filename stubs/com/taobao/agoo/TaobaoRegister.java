// Stand-in for the Agoo push register: keeps the ACCS config tag it is given.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static volatile String accsConfigTag;

    public static void setAccsConfigTag(Context context, String tag) {
        accsConfigTag = tag;
    }
}

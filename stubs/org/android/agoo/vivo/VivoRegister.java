// Stand-in for the vivo push channel register; the channel is not on this machine, so it does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}

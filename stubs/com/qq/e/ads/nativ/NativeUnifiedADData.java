// Stand-in for the GDT ad SDK's self-render (draw) ad: one placeholder; the app calls nothing on it.
package com.qq.e.ads.nativ;

public class NativeUnifiedADData {

    NativeUnifiedADData() {
    }
}

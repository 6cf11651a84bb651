// Stand-in for the GDT ad SDK's express ad size: the placeholder takes its parent's width and its own height.
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}

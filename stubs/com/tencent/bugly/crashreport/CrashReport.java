// Stand-in for Bugly's CrashReport: keeps the context it was started with; sends no reports.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static volatile Context initedWith;

    public static void initCrashReport(Context context) {
        initedWith = context;
    }
}

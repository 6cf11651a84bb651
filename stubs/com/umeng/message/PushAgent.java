// Stand-in for Umeng push's PushAgent: only the debug switch the app sets.
package com.umeng.message;

public class PushAgent {
    public static boolean DEBUG;
}

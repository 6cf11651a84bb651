// Stand-in for Umeng share's PlatformConfig: keeps the platform ids and keys it is given.
package com.umeng.socialize;

/**
 * Only stores each value in a static field; Umeng's class fills per-platform entries in its
 * configs map.
 */
public class PlatformConfig {
    public static String wxAppId, wxAppSecret, wxFileProvider;
    public static String qqAppId, qqAppKey, qqFileProvider;
    public static String sinaAppKey, sinaAppSecret, sinaRedirectUrl, sinaFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        wxAppId = appId;
        wxAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sinaAppKey = appKey;
        sinaAppSecret = appSecret;
        sinaRedirectUrl = redirectUrl;
    }

    public static void setSinaFileProvider(String authority) {
        sinaFileProvider = authority;
    }
}

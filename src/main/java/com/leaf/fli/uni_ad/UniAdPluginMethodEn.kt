/*
 * Maps each ad action to the method string sent to the Flutter side. SplashHotActivity passes
 * uniAdSplashShow.method to invokeMethod.
 */
package com.leaf.fli.uni_ad

enum class UniAdPluginMethodEn(val method: String) {

    uniAdInit("UniAdInit"),
    baiduAdInit("BaiduAdInit"),
    csjAdInit("CsjAdInit"),
    suyAdInit("SuyAdInit"),
    uniAdSplashShow("UniAdSplashShow"),
    uniAdInterShow("UniAdInterShow"),
    uniAdFlowShow("UniAdFlowShow"),
    uniAdPreload("UniAdPreload"),
    uniAdShow("UniAdShow"),
    baiduAdShow("BaiduAdShow"),
    csjAdShow("CsjAdShow"),
    suyAdShow("SuyAdShow");


}

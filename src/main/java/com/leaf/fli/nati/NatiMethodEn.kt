package com.leaf.fli.nati

/**
 * Each string is a method name on the nati channel, matched by MethodCallHandlerImpl and used by
 * invokeMethod for what native code pushes to Dart. The Dart side uses the same names.
 */
enum class NatiMethodEn(val method: String) {

    hideKeyboard("hideKeyboard"),
    umxInit("umxInit"),
    openUrl("openUrl"),
    faceVerifyInit("faceVerifyInit"),
    faceVerifyMeta("faceVerifyMeta"),
    faceVerifyStart("faceVerifyStart"),
    wxPay("wxPay"),
    goWxMini("goWxMini"),
    checkLogin("checkLogin"),
    webLoad("webLoad"),
    login("login"),
    share("share"),
    home("home"),
    cacheSize("cacheSize"),
    cacheClear("cacheClear"),
    exitFullScreen("exitFullScreen"),
    exit("exit"),
    tel("tel"),
    aliAuth("aliAuth"),
    aliPay("aliPay"),
    appversion("appversion"),
    appbuild("appbuild"),
    appPermission("appPermission"),
    appUpdate("appUpdate");

}

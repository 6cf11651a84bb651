package com.leaf.umx.config

import android.content.Context

/**
 * The ids and keys of the Umeng, WeChat, QQ, Sina and push-channel accounts. These are
 * placeholders: put the app's own values here.
 */
object UMxConfig {
    val umAppId = "umeng-app-key"
    val umPushSecret = "umeng-push-secret"
    val umAuthSecret = "umeng-verify-secret"

    val wxAppId = "wx-app-id"
    val wxSecretKey = "wx-app-secret"
    /** The intent extra under which WXPayEntryActivity returns its WechatPayResultEvt. */
    val wxPayResultKey = "wxPayResult"

    val qqAppId = "qq-app-id"
    val qqSecretKey = "qq-app-key"

    val sinaAppId = "sina-app-key"
    val sinaSecretKey = "sina-app-secret"
    val sinaRedirectURL = "https://api.weibo.com/oauth2/default.html"

    val MI_ID = "mi-app-id"
    val MI_KEY = "mi-app-key"
    val MEI_ZU_ID = "meizu-app-id"
    val MEI_ZU_KEY = "meizu-app-key"
    val OPPO_KEY = "oppo-app-key"
    val OPPO_SECRET = "oppo-app-secret"

    /** The FileProvider authority the share platforms use, one per app. */
    fun fileProviderName(app: Context) = app.packageName + ".fileprovider"
}

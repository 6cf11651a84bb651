package com.leaf.umx.config

import android.app.Activity
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.view.AuthUIConfig

/** The one-click login page as a portrait dialog, which the helper shows over the activity. */
class BaseUIConfig private constructor(private val helper: UMVerifyHelper?) : AuthPageConfig {

    override fun configAuthPage() {
        helper?.removeAuthRegisterXmlConfig()
        helper?.removeAuthRegisterViewConfig()
        helper?.setAuthUIConfig(AuthUIConfig.Builder().create())
    }

    override fun release() {
        helper?.removeAuthRegisterXmlConfig()
        helper?.removeAuthRegisterViewConfig()
    }

    companion object {
        /** The page config of a Constant.UI_TYPE, or null for a type that has none. */
        fun init(type: Int, activity: Activity, helper: UMVerifyHelper?): BaseUIConfig? = when (type) {
            Constant.UI_TYPE.DIALOG_PORT -> BaseUIConfig(helper)
            else -> null
        }
    }
}

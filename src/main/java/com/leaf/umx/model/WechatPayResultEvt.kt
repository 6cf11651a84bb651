package com.leaf.umx.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** WeChat's answer to a pay or mini-program request; as JSON for Dart it reads like NatiResultEntity. */
class WechatPayResultEvt(@field:SerializedName("succeed") var isSucceed: Boolean, var message: String?) : Serializable

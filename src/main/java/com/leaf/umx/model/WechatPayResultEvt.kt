package com.leaf.umx.model

import java.io.Serializable

/** WeChat's answer to a pay or mini-program request. */
class WechatPayResultEvt(var isSucceed: Boolean, var message: String?) : Serializable

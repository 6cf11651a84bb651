package com.leaf.umx.model

/** WeChat's answer to a login; on success message is the code to exchange for the user's token. */
open class WechatLoginOfficialResultEvt(var isSucceed: Boolean, var message: String?)

package com.leaf.umx.model

/** WeChat's answer to a share. */
class WechatShareResultEvt(var isSucceed: Boolean, var message: String?)

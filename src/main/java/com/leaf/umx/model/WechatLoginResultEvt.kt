package com.leaf.umx.model

/** The login answer WXEntryActivity posts; subscribers of WechatLoginOfficialResultEvt get it too. */
class WechatLoginResultEvt(isSucceed: Boolean, message: String?) : WechatLoginOfficialResultEvt(isSucceed, message)

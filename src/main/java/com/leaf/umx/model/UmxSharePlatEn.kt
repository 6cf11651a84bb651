package com.leaf.umx.model

import com.umeng.socialize.bean.SHARE_MEDIA

/** The platform codes Dart sends for share and login. */
enum class UmxSharePlatEn(val code: Int, val plat: SHARE_MEDIA) {

    wechat(0, SHARE_MEDIA.WEIXIN),
    wechatCircle(1, SHARE_MEDIA.WEIXIN_CIRCLE),
    wechatFavorite(2, SHARE_MEDIA.WEIXIN_FAVORITE),
    qq(3, SHARE_MEDIA.QQ),
    qzone(4, SHARE_MEDIA.QZONE),
    sina(5, SHARE_MEDIA.SINA);

    companion object {
        /** An unknown code is WeChat. */
        @JvmStatic
        fun fromCode(code: Int): UmxSharePlatEn = values().firstOrNull { it.code == code } ?: wechat
    }
}

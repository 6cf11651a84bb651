// Stand-in for the TogetherAd mediation library's log helpers: they log only while TogetherAd.setPrintLogEnable(true) is on.
package com.ifmvo.togetherad.core.utils

import android.util.Log
import com.ifmvo.togetherad.core.TogetherAd

fun String.logi(tag: String) {
    if (TogetherAd.logEnabled) Log.i(tag, this)
}

fun String.loge(tag: String) {
    if (TogetherAd.logEnabled) Log.e(tag, this)
}

package com.leaf.umx.model

/** Dart's goWxMini arguments: the mini program's original id, its page path and release type. */
data class UmxMiniGoArgs(val originId: String? = null,
                         val path: String? = null,
                         val releaseType: Int = 0)

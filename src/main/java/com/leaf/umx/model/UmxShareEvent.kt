package com.leaf.umx.model

/** Dart's share arguments: a web link, and plat, a UmxSharePlatEn code. */
data class UmxShareEvent(val url: String? = null,
                         val title: String? = null,
                         val descript: String? = null,
                         val thumb: String? = null,
                         val plat: Int = 0)

package com.leaf.umx.config

/** A style of the one-click login page: configAuthPage applies it to the helper, release undoes it. */
interface AuthPageConfig {
    fun configAuthPage()
    fun release()
}

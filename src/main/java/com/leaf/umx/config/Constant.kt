package com.leaf.umx.config

object Constant {
    /** The styles of the one-click login page that BaseUIConfig.init builds. */
    object UI_TYPE {
        const val DIALOG_PORT = 1
    }
}

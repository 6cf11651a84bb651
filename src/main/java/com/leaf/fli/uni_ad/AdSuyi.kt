package com.leaf.fli.uni_ad

import android.app.Activity
import android.content.Context

object AdSuyi {

    /**
     * Resolves to this object's simple class name, "AdSuyi".
     */
    val TAG = this.javaClass.simpleName

    fun suyInit(ctx: Context, appId: String) {
    }

    fun suyShow(ctx: Activity, postId: String?, sceneId: String? = null) {
    }
}

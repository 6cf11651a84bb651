// Stand-in for the TogetherAd mediation library's screen helpers.
package com.ifmvo.togetherad.core.utils

import android.content.Context
import android.content.res.Resources

object ScreenUtil {

    fun getDisplayMetricsWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getDisplayMetricsHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}

/** Pixels for the given dp at the screen's density. */
fun getDp(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

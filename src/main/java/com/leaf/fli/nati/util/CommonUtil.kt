package com.leaf.fli.nati.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object CommonUtil {

    /**
     * Hides the soft keyboard of the focused view; without an activity there is no window to take
     * it from, so nothing happens.
     */
    fun hideInput(context: Context) {
        val window = (context as? Activity)?.window ?: return
        val view = window.currentFocus ?: window.decorView
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun getAppVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @Suppress("DEPRECATION")
    fun getAppVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

}

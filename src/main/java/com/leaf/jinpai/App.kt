/*
 * Keeps a static reference to the application and starts crash reporting, Umeng analytics and
 * Umeng push in onCreate. Only the package lookup and the Bugly setup sit inside the try/catch, so
 * a failure there is printed and the Umeng setup still runs.
 */
package com.leaf.jinpai

import android.app.Application

import com.leaf.umx.UMXLib
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.message.UmengPushSdkPlugin

import io.flutter.app.FlutterApplication

class App : FlutterApplication() {

    companion object{
        /**
         * Null until onCreate runs.
         */
        var instance: Application? = null
    }
    override fun onCreate() {
        super.onCreate()

        instance = this

        try {
            val info =
                packageManager.getPackageInfo(
                    packageName,
                    0
                )

            resources.getString(info.applicationInfo!!.labelRes)

            CrashReport.initCrashReport(this)

        } catch (el: Exception) {
            el.printStackTrace()
        }

        // umeng
        UMXLib.onCreate(this)

        // umeng push
        UmengPushSdkPlugin.androidRegister(this);

    }
}

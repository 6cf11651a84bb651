/*
 * Hosts the Flutter UI, registers NatiPlugin with the engine, and passes WeChat pay and login
 * results from EventBus to that plugin's pending results. onCreate registers with EventBus and
 * onDestroy unregisters. Each handler replies only while NatiPlugin's matching returned flag is
 * false. It then sets the flag true whether or not a reply went out. Share results are forwarded
 * to UMShareAPI.
 */
package com.leaf.jinpai

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.google.gson.Gson
import com.leaf.fli.nati.NatiPlugin
import com.leaf.umx.model.UmxLoginResultEvent
import com.leaf.umx.model.WechatLoginOfficialResultEvt
import com.leaf.umx.model.WechatPayResultEvt
import com.umeng.socialize.UMShareAPI

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity: FlutterActivity() {

    /**
     * Created in configureFlutterEngine. While it is null, both event handlers skip the reply but
     * still set their flags.
     */
    var natiPlugin: NatiPlugin? = null

    /**
     * Acts only on API 23 and above; on older versions the window is left unchanged. It sets the
     * colour, asks for dark status icons through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and forces a
     * non-fullscreen window.
     */
    protected fun setStatusBar(color: Int) {
        if (Build.VERSION.SDK_INT >= 23) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = color
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
            )
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.requestLayout()
        }
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the Flutter result is answered
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPay(evt: WechatPayResultEvt) {

        // 微信支付结果回调
        val impl = natiPlugin?.impl
        if (impl != null) {
            val pendingResult = impl?.wxPayResult

            if (pendingResult != null) {

                if (!NatiPlugin.wechatPayReturned) {
                    // The pay event is sent to Flutter as a Gson JSON string, unchanged.
                    pendingResult.success(Gson().toJson(evt))
                }
            }
        }
        // Set even when no reply was sent, so later pay events are not forwarded until the flag is
        // cleared.
        NatiPlugin.wechatPayReturned = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxLogin(evt: WechatLoginOfficialResultEvt) {

        // 微信登录结果回调
        val impl = natiPlugin?.impl
        if (impl != null) {
            val pendingResult = impl?.pendingResult

            if (pendingResult != null) {

                if (!NatiPlugin.wechatLoginReturned) {

                    val resultEvt = UmxLoginResultEvent()
                    resultEvt.setSucceed(evt.isSucceed)
                    // The event's message always fills errorMsg and, on success, also the uid.
                    resultEvt.setErrorMsg(evt.message)

                    if (evt.isSucceed) {
                        resultEvt.setUid(evt.message)
                    }

                    pendingResult.success(Gson().toJson(resultEvt))
                }
            }
        }
        // Set even when no reply was sent, so later login events are not forwarded until the flag
        // is cleared.
        NatiPlugin.wechatLoginReturned = true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 事件总线：注册
        EventBus.getDefault().register(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()

        // 事件总线：解除注册
        EventBus.getDefault().unregister(this)
    }


    //nati plugin
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        // natiPlugin must be assigned here before either event handler can reply through its impl.
        natiPlugin = NatiPlugin(this, this)
        flutterEngine.plugins.add(natiPlugin!!)


    }

    // 分享回调处理
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Hands every activity result to the Umeng share SDK so it can complete share flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}

/*
 * Shows a CSJ splash ad on its own screen and reports the outcome to the Flutter side. onCreate
 * binds the views and then requests the ad. The SplashListener callbacks add each event to an
 * on-screen log. On dismissal or total failure, actionHome finishes the activity and sends a
 * result under the UniAdSplashShow method name. Back presses are ignored, so in this code the
 * screen closes only through actionHome.
 */
package com.leaf.fli.uni_ad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import com.ifmvo.togetherad.core.custom.splashSkip.SplashSkipViewSimple2
import com.ifmvo.togetherad.core.helper.AdHelperSplash
import com.ifmvo.togetherad.core.listener.SplashListener
import com.ifmvo.togetherad.core.utils.ScreenUtil
import com.ifmvo.togetherad.core.utils.getDp
import com.ifmvo.togetherad.core.utils.loge
import com.ifmvo.togetherad.core.utils.logi
import com.ifmvo.togetherad.csj.TogetherAdCsj
import com.ifmvo.togetherad.csj.provider.CsjProvider
import com.leaf.fli.uni_ad.model.AdProviderType

class SplashHotActivity : Activity() {

    /**
     * Log tag used by every logi/loge call in the listener below.
     */
    private val tag = "SplashHotActivity"

    /**
     * Set by findViews. adContainer is force-unwrapped in requestSplashAd, so findViews must run
     * first.
     */
    private var adContainer: FrameLayout? = null
    private var info: ScrollView? = null
    private var log: TextView? = null

    /**
     * Grows for the whole life of the screen, because each addLog appends to it and then rewrites
     * the TextView with the full text.
     */
    private var logStr = "日志: \n"

    companion object {

        /**
         * With a null context the intent is built but nothing starts, because of the safe call.
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context launch the screen.
         */
        fun start(context: Context?) {
            val intent = Intent(context, SplashHotActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_hot)

        // Order matters here: the layout is set, then the views are bound, then the request runs,
        // since requestSplashAd reads adContainer.
        findViews()

        requestSplashAd()
    }

    private fun findViews() {
        adContainer = findViewById(R.id.adContainer)
        info = findViewById(R.id.info)
        log = findViewById(R.id.log)
    }

    /**
     * Empty body without super, so the back key leaves the ad on screen.
     */
    override fun onBackPressed() { //屏蔽点击返回键
    }

    /**
     * Provider settings go on CsjProvider.Splash before AdHelperSplash.show. The accepted size is
     * the full display width by the height minus getDp(100.0f). For example, if getDp gives 300, a
     * 1080×2340 display asks for 1080×2040. Appending "" turns the post id into a String for the
     * id map.
     */
    private fun requestSplashAd() {

        // 自定义跳过按钮
        CsjProvider.Splash.setCustomSkipView(SplashSkipViewSimple2())

        // 控制穿山甲 高宽
        CsjProvider.Splash.setImageAcceptedSize(
            ScreenUtil.getDisplayMetricsWidth(this),
            ScreenUtil.getDisplayMetricsHeight(this) - getDp(100.0f).toInt()
        )

        //自有 id 统一管理
        TogetherAdCsj.setIdMapCsj(mutableMapOf("ad_splash" to (UniAdPlugin.csjSplashAdPostId + "")))

        // The weight map holds only the CSJ entry, so CSJ is the only provider offered.
        // "ad_splash" resolves through the id map set just above.
        AdHelperSplash.show(
// 上下文
            this,
// 广告位id
            "ad_splash",
//适配器数组， key: 广告名称， value: 显示权重(权重越大，显示概率越大哦)
            linkedMapOf(
                AdProviderType.CSJ.type to 1
            ),
// 广告展示后的容器，不可传null 哦
            adContainer!!,
            object : SplashListener {
                // Each callback writes to the on-screen log through addLog and to logcat under
                // tag.
                override fun onAdStartRequest(providerType: String) {
                    addLog("\n开屏广告开始请求，$providerType")

                    "onAdStartRequest: $providerType".logi(tag)
                }

                override fun onAdLoaded(providerType: String) {
                    addLog("开屏广告请求好了，$providerType")

                    "onAdLoaded: $providerType".logi(tag)
                }

                override fun onAdClicked(providerType: String) {
                    addLog("开屏广告被点击了，$providerType")
                    "onAdClicked: $providerType".logi(tag)
                }

                override fun onAdExposure(providerType: String) {
                    addLog("开屏广告曝光了，$providerType")

                    "onAdExposure: $providerType".logi(tag)
                }

                // This only notifies Flutter and leaves the screen open. If onAdFailedAll follows,
                // actionHome then sends succeed=false, so Flutter receives both messages.
                override fun onAdFailed(providerType: String, failedMsg: String?) {
                    addLog("开屏广告单个提供商请求失败了，$failedMsg, $providerType")
                    "onAdFailed: $providerType: $failedMsg".loge(tag)

                    // 通知 flutter 端
                    var resultEntity = NatiResultEntity()
                    resultEntity.setSucceed(false)
                    // failedMsg is nullable. toString() turns a null into the text "null", so the
                    // message set here is never null.
                    resultEntity.setMessage(failedMsg.toString())

                    UniAdPlugin.channel.invokeMethod(
                        UniAdPluginMethodEn.uniAdSplashShow.method,
                        UniAdPlugin.gson.toJson(resultEntity)
                    )

                }

                override fun onAdFailedAll(failedMsg: String?) {
                    addLog("全部请求失败了")
                    "onAdFailedAll".loge(tag)
                    // Closes after 1000 ms rather than at once, and passes succeed=false.
                    actionHome(1000, false)
                }

                override fun onAdDismissed(providerType: String) {
                    addLog("开屏广告点了跳过或者倒计时结束， $providerType")
                    "onAdDismissed: $providerType".logi(tag)
                    // A skip or countdown end closes the screen immediately with the default
                    // succeed=true.
                    actionHome(0)
                }
            }
        )
    }

    // 开屏跳过处理
    private fun actionHome(delayMillis: Long, succeed: Boolean = true) {
        // The work is posted on adContainer. If that view is null nothing is scheduled, so the
        // screen neither finishes nor notifies.
        adContainer?.postDelayed({
            // finish comes before the notification, but both run in the same posted block on the
            // main thread.
            finish()


            // 通知 flutter 端
            var resultEntity = NatiResultEntity()
            resultEntity.setSucceed(succeed)
            // The message is empty on this path. Failure text reaches Flutter only through
            // onAdFailed.
            resultEntity.setMessage("")

            UniAdPlugin.channel.invokeMethod(
                UniAdPluginMethodEn.uniAdSplashShow.method,
                UniAdPlugin.gson.toJson(resultEntity)
            )

        }, delayMillis)
    }

    private fun addLog(content: String) {
        logStr += "$content\n"

        log?.text = logStr
        // The scroll is posted so that it runs after the TextView lays out the new text, which
        // keeps the newest line in view.
        info?.post { info?.fullScroll(View.FOCUS_DOWN) }
    }
}

/*
 * Wraps the ADSuyi SDK: suyInit hands it the app id, and each suyShow call loads one rewarded
 * video and relays its lifecycle to Flutter. Every callback becomes a NatiResultEntity, serialised
 * with the plugin's shared Gson and sent over UniAdPlugin.channel under the suyAdShow name, so
 * Dart receives a sequence of JSON results for each show.
 */
package com.leaf.fli.uni_ad

import android.app.Activity
import android.content.Context
import android.util.Log

import cn.admobiletop.adsuyi.ADSuyiSdk
import cn.admobiletop.adsuyi.ad.ADSuyiRewardVodAd

object AdSuyi {

    val TAG = this.javaClass.simpleName

    fun suyInit(ctx: Context, appId: String) {
        ADSuyiSdk.init(ctx, appId)
    }

    /**
     * Loads the reward video for postId and shows it once received. Completion, reward, close and
     * failure each reach Flutter under the suyAdShow method name, as the other shows do.
     */
    fun suyShow(ctx: Activity, postId: String?, sceneId: String? = null) {
        // A new ad object and listener are made per call; show() runs only from onAdReceive, so
        // nothing appears until the load succeeds.
        val rewardVodAd = ADSuyiRewardVodAd(ctx)
        rewardVodAd.setSceneId(sceneId)
        rewardVodAd.setListener(object : ADSuyiRewardVodAd.Listener {
            override fun onAdReceive(ad: ADSuyiRewardVodAd) {
                ad.show()
            }

            override fun onAdExpose() {
                Log.d(TAG, "onAdExpose")
            }

            override fun onVideoComplete() = sendResult(true, "观看完成")

            override fun onReward() = sendResult(true, "获取奖励")

            override fun onAdClose() = sendResult(true, "点击关闭")

            // Builds "ErrorCode:<code> <message>", leaving the message part blank when it equals
            // the text "null".
            override fun onAdFailed(code: Int, message: String?) =
                sendResult(false, "ErrorCode:$code ${if (message == "null") "" else message}")
        })
        rewardVodAd.loadAd(postId)
    }

    private fun sendResult(succeed: Boolean, message: String) {
        val natiResultEntity = NatiResultEntity()
        natiResultEntity.succeed = succeed
        natiResultEntity.message = message
        UniAdPlugin.channel.invokeMethod(UniAdPluginMethodEn.suyAdShow.method, UniAdPlugin.gson.toJson(natiResultEntity))
    }
}

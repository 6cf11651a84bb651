// Stand-in for the TogetherAd mediation library's reward ad helper: load() fills one placeholder from a provider; show() plays shown, exposed, video complete, reward verified, closed.
package com.ifmvo.togetherad.core.helper

import android.app.Activity
import com.ifmvo.togetherad.core.TogetherAd
import com.ifmvo.togetherad.core.listener.RewardListener

class AdHelperReward(
    private val activity: Activity,
    private val alias: String,
    private val ratioMap: Map<String, Int>,
    private val listener: RewardListener
) {

    /** The provider whose placeholder is loaded and not yet shown. */
    private var loadedType: String? = null

    fun load() {
        TogetherAd.request(alias, ratioMap, listener::onAdStartRequest, listener::onAdFailed, listener::onAdFailedAll) {
            loadedType = it
            listener.onAdLoaded(it)
            listener.onAdVideoCached(it)
        }
    }

    fun show() {
        val type = loadedType ?: return
        loadedType = null
        TogetherAd.post { listener.onAdShow(type) }
        TogetherAd.post { listener.onAdExpose(type) }
        TogetherAd.post { listener.onAdVideoComplete(type) }
        TogetherAd.post { listener.onAdRewardVerify(type) }
        TogetherAd.post { listener.onAdClose(type) }
    }
}

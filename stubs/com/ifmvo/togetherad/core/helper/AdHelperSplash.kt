// Stand-in for the TogetherAd mediation library's splash ad helper: fills one placeholder from a provider into the container, which is exposed, then dismissed.
package com.ifmvo.togetherad.core.helper

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.ifmvo.togetherad.core.TogetherAd
import com.ifmvo.togetherad.core.listener.SplashListener

object AdHelperSplash {

    fun show(
        activity: Activity,
        alias: String,
        ratioMap: Map<String, Int>,
        container: ViewGroup,
        listener: SplashListener
    ) {
        TogetherAd.request(alias, ratioMap, listener::onAdStartRequest, listener::onAdFailed, listener::onAdFailedAll) { type ->
            val ad = TextView(activity)
            ad.text = "AD"
            ad.gravity = Gravity.CENTER
            ad.setTextColor(Color.WHITE)
            ad.setBackgroundColor(Color.DKGRAY)
            container.removeAllViews()
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            listener.onAdLoaded(type)
            TogetherAd.post { listener.onAdExposure(type) }
            // Dismissed right after exposure in this stub, unlike the library, whose splash stays
            // up until skipped or timed out.
            TogetherAd.post { listener.onAdDismissed(type) }
        }
    }
}

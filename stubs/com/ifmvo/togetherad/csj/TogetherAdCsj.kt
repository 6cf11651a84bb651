// Stand-in for the TogetherAd mediation library's CSJ provider setup: inits the CSJ SDK and registers the provider with its slot ids.
package com.ifmvo.togetherad.csj

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ifmvo.togetherad.core.TogetherAd

object TogetherAdCsj {

    /** Ad alias -> CSJ slot id. */
    private var idMap: Map<String, String> = mapOf()

    fun init(context: Context, adProviderType: String, csjAdAppId: String, appName: String) {
        TTAdSdk.init(context, TTAdConfig.Builder().appId(csjAdAppId).appName(appName).build())
        TogetherAd.providers[adProviderType] = { idMap[it] }
    }

    fun setIdMapCsj(idMapCsj: Map<String, String>) {
        idMap = idMapCsj
    }
}

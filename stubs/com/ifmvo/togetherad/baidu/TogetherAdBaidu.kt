// Stand-in for the TogetherAd mediation library's Baidu provider setup: registers the provider with its slot ids.
package com.ifmvo.togetherad.baidu

import android.content.Context
import com.ifmvo.togetherad.core.TogetherAd

object TogetherAdBaidu {

    /** Ad alias -> Baidu slot id. */
    private var idMap: Map<String, String> = mapOf()

    fun init(context: Context, adProviderType: String, baiduAdAppId: String) {
        TogetherAd.providers[adProviderType] = { idMap[it] }
    }

    fun setIdMapBaidu(idMapBaidu: Map<String, String>) {
        idMap = idMapBaidu
    }
}

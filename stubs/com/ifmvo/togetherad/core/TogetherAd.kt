// Stand-in for the TogetherAd mediation library: keeps the providers and settings, and runs a request over the providers by weight.
package com.ifmvo.togetherad.core

import android.os.Handler
import android.os.Looper
import kotlin.random.Random

object TogetherAd {

    /** Provider type -> its slot id for an ad alias, registered by the provider's init. */
    internal val providers = mutableMapOf<String, (String) -> String?>()
    private var publicRatio: Map<String, Int> = linkedMapOf()
    internal var logEnabled = false

    /** Kept only: the placeholder ads answer at once. */
    private var fetchDelay = 0L

    fun setPublicProviderRatio(ratio: LinkedHashMap<String, Int>) {
        publicRatio = ratio
    }

    fun setPrintLogEnable(enable: Boolean) {
        logEnabled = enable
    }

    fun setMaxFetchDelay(millis: Long) {
        fetchDelay = millis
    }

    internal fun post(step: () -> Unit) {
        Handler(Looper.getMainLooper()).post(step)
    }

    /**
     * Picks a provider by weight (the public ratio when none is given). A provider that was not
     * initialised or has no slot id for the alias fails and the next is tried; none left fails all.
     * A filled request is one placeholder ad of the picked provider.
     */
    internal fun request(
        alias: String,
        ratio: Map<String, Int>,
        onStart: (String) -> Unit,
        onFailed: (String, String?) -> Unit,
        onFailedAll: (String?) -> Unit,
        onFilled: (String) -> Unit
    ) {
        val left = LinkedHashMap(ratio.ifEmpty { publicRatio })
        fun next() {
            val type = pick(left) ?: return post { onFailedAll("no provider filled $alias") }
            left.remove(type)
            onStart(type)
            val slotId = providers[type]?.invoke(alias)
            post {
                if (slotId.isNullOrEmpty()) {
                    onFailed(type, "$type is not set up or has no slot id for $alias")
                    next()
                } else {
                    onFilled(type)
                }
            }
        }
        next()
    }

    private fun pick(ratio: Map<String, Int>): String? {
        var r = Random.nextInt(ratio.values.sumOf { maxOf(it, 0) }.coerceAtLeast(1))
        for ((type, weight) in ratio) {
            if (weight > 0 && r < weight) return type
            r -= maxOf(weight, 0)
        }
        return null
    }
}

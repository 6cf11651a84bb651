// Stand-in for the TogetherAd mediation library's splash ad listener.
package com.ifmvo.togetherad.core.listener

interface SplashListener {
    fun onAdStartRequest(providerType: String)

    fun onAdLoaded(providerType: String)

    fun onAdClicked(providerType: String)

    fun onAdExposure(providerType: String)

    fun onAdFailed(providerType: String, failedMsg: String?)

    fun onAdFailedAll(failedMsg: String?)

    fun onAdDismissed(providerType: String)
}

// Stand-in for the TogetherAd mediation library's CSJ provider: the placeholder splash takes no skip view or size, so they are ignored.
package com.ifmvo.togetherad.csj.provider

import com.ifmvo.togetherad.core.custom.splashSkip.SplashSkipViewSimple2

class CsjProvider {

    object Splash {
        fun setCustomSkipView(skipView: SplashSkipViewSimple2) {
        }

        fun setImageAcceptedSize(width: Int, height: Int) {
        }
    }
}

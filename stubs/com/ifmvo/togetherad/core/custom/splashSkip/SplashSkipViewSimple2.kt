// Stand-in for the TogetherAd mediation library's simple splash skip button (the placeholder splash ends by itself, so it draws nothing).
package com.ifmvo.togetherad.core.custom.splashSkip

class SplashSkipViewSimple2

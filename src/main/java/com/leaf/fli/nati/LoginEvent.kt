package com.leaf.fli.nati

/**
 * Dart's login arguments: plat is a UmxSharePlatEn code, or IntentSender.PLAT_PHONE for the
 * one-click phone login.
 */
data class LoginEvent(val plat: Int? = null)

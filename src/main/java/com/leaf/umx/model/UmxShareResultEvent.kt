package com.leaf.umx.model

/** A share answer for Dart; message tells why it failed. */
class UmxShareResultEvent(var succeed: Boolean = true, var message: String? = null)

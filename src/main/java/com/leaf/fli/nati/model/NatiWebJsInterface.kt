/*
 * Bridges JavaScript postMessage calls from a WebView to the supplied Kotlin callback.
 */
package com.leaf.fli.nati.model

import android.webkit.JavascriptInterface

class NatiWebJsInterface(val onMessage: (String?) -> Unit) {

    @JavascriptInterface
    fun postMessage(message: String?) {
        onMessage(message)
    }

}

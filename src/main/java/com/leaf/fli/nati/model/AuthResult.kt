package com.leaf.fli.nati.model

/**
 * Alipay's auth answer: resultStatus ("9000" is authorised) and result, a text of key=value pairs
 * joined by '&' in which auth_code is the authorisation code. With removeBrackets the quotes
 * around a value are dropped.
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {

    val resultStatus: String? = rawResult?.get("resultStatus")

    val result: String? = rawResult?.get("result")

    val authCode: String? = result?.split('&')
        ?.firstOrNull { it.startsWith("auth_code=") }
        ?.substringAfter('=')
        ?.let { if (removeBrackets) it.removeSurrounding("\"") else it }

}

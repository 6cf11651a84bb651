package com.leaf.fli.nati.model

/**
 * Alipay's pay answer: resultStatus ("9000" is paid) and result, the signed text to verify.
 */
class PayResult(rawResult: Map<String, String>?) {

    val resultStatus: String? = rawResult?.get("resultStatus")

    val result: String? = rawResult?.get("result")

}

/*
 * Runs Alipay payment and authorization off the main thread with RxJava and reports the outcome on
 * the main thread. Each call wraps its argument in a single-item Observable and makes the SDK call
 * on a new thread. It then maps the status to a result string and switches back to the main thread
 * to call one of two callbacks. Success is decided by comparing that string with fixed sentinel
 * texts, so the texts used in map and subscribe must stay the same.
 */
package com.leaf.fli.nati.util

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.leaf.fli.nati.model.AuthResult
import com.leaf.fli.nati.model.PayResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object AliPayUtil {

    /**
     * Sentinel checked in subscribe; any failure text must differ from it or failures would be
     * reported as success.
     */
    val PaySucceed = "支付成功"

    fun aliPay(act: Activity, args: String, onSucceed: () -> Unit, onError: (String) -> Unit) {
        Observable.just(args)
                .subscribeOn(Schedulers.newThread())
                .map { s: String ->
                    val alipay = PayTask(act)
                    val result = PayResult(alipay.payV2(s, true))
                    val resultInfo = result.result // 同步返回需要验证的信息
                    val resultStatus = result.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("alipay result", ":$resultInfo")
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PaySucceed
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        "支付失败"
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (PaySucceed == it) {
                        onSucceed()
                    } else {
                        // Receives the fixed failure text, not the raw status or result info.
                        onError("" + it)
                    }
                }
    }

    fun auth(act: Activity, args: String, onSucceed: (String) -> Unit, onError: (String) -> Unit) {
        Observable.just(args)
                .subscribeOn(Schedulers.newThread())
                .map { s: String ->
                    val alipay = AuthTask(act)
                    val result = AuthResult(alipay.authV2(s, true), true)
                    val resultInfo = result.result // 同步返回需要验证的信息
                    val resultStatus = result.resultStatus
                    // 判断resultStatus 为9000则代表授权成功
                    Log.e("alipay result", ":$resultInfo")
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On status 9000 the auth code itself is emitted; any other status emits
                        // the fixed failure text that subscribe checks for.
                        result.authCode
                    } else {
                        // 判断resultStatus 为非"9000"则代表授权失败
                        "登录失败"
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if ("登录失败" != it) {
                        onSucceed("" + it)
                    } else {
                        onError("" + it)
                    }
                }
    }


}

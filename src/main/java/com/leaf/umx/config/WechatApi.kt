package com.leaf.umx.config

import android.content.Context
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/** Requests to the WeChat app; its answers come back to wxapi.WXPayEntryActivity / WXEntryActivity. */
object WechatApi {

    /**
     * Sends the pay order that the server made for this app (the keys of WeChat's app pay:
     * appid, partnerid, prepayid, package, noncestr, timestamp, sign). False when WeChat took none.
     */
    @JvmStatic
    fun pay(ctx: Context, appId: String, json: JSONObject): Boolean {
        val api = WXAPIFactory.createWXAPI(ctx, appId)
        api.registerApp(appId)
        val req = PayReq()
        req.appId = json.optString("appid", appId)
        req.partnerId = json.optString("partnerid")
        req.prepayId = json.optString("prepayid")
        req.packageValue = json.optString("package", "Sign=WXPay")
        req.nonceStr = json.optString("noncestr")
        req.timeStamp = json.optString("timestamp")
        req.sign = json.optString("sign")
        return api.sendReq(req)
    }

    /** Opens the mini program originId at path; releaseType is WXLaunchMiniProgram's miniprogramType. */
    @JvmStatic
    fun goWxMini(ctx: Context, appId: String, originId: String?, path: String?, releaseType: Int): Boolean {
        val api = WXAPIFactory.createWXAPI(ctx, appId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = originId
        req.path = path
        req.miniprogramType = releaseType
        return api.sendReq(req)
    }
}

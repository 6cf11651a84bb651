/*
 * Receives WeChat SDK callbacks for this app and turns them into result events. onResp picks the
 * flow by response type. A payment response becomes a WechatPayResultEvt that is posted and also
 * returned as the activity result before finishing. A mini program launch response is posted as a
 * WechatPayResultEvt and the activity finishes. Any other response goes first to the
 * WXCallbackActivity superclass and then, for login or share types, becomes a WechatLoginResultEvt
 * or WechatShareResultEvt. Every event is posted sticky to the default EventBus, so a subscriber
 * that registers after this activity finishes still gets the last result.
 */
package com.leaf.jinpai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.leaf.umx.config.UMxConfig;
import com.leaf.umx.model.WechatLoginResultEvt;
import com.leaf.umx.model.WechatPayResultEvt;
import com.leaf.umx.model.WechatShareResultEvt;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private static final boolean isOfficialLogin = false;
    /**
     * These values are compared with getType() of a response to tell login from share in the
     * fallback branch of onResp.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    private IWXAPI iwxapi;

    private static final String TAG = "WXEntryActivity";

    /**
     * Returns the WeChat app id kept in the shared UMxConfig singleton.
     */
    protected String getAppId() {
        return UMxConfig.INSTANCE.getWxAppId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Brings the app's own launcher activity forward when WeChat starts the app with a message;
     * msg itself is not read.
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // 从微信启动应用
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // The extra info is shown only when the message carries a WXAppExtendObject; any other or
        // missing media is ignored.
        if (msg != null && msg.mediaObject != null
                && msg.mediaObject instanceof WXAppExtendObject) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;

            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newest launch from WeChat instead of the
        // first one.
        setIntent(intent);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are passed unchanged to the superclass handling.
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("wx", "entry here");
        /**支付回调**/
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WechatPayResultEvt payResult;
            switch (baseResp.errCode) {
                // Success is true only for ERR_OK. ERR_AUTH_DENIED and every other code share the
                // failure text with the code appended, e.g. errCode -1 gives a message ending in
                // ":-1".
                case BaseResp.ErrCode.ERR_OK:
                    payResult = new WechatPayResultEvt(true, "\u652f\u4ed8\u6210\u529f");

                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    payResult = new WechatPayResultEvt(false, "\u652f\u4ed8\u53d6\u6d88");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    payResult = new WechatPayResultEvt(false, "\u652f\u4ed8\u5931\u8d25:" + baseResp.errCode);
                    break;
                default:
                    payResult = new WechatPayResultEvt(false, "\u652f\u4ed8\u5931\u8d25:" + baseResp.errCode);
                    break;
            }
            //发送"支付结果"事件
            EventBus.getDefault().postSticky(payResult);

            // 结果
            Intent intent = new Intent();
            // The event is also attached to the result Intent under the configured key, so a
            // caller that started this activity for a result receives it too. This needs
            // WechatPayResultEvt to be storable as an Intent extra.
            intent.putExtra(UMxConfig.INSTANCE.getWxPayResultKey(), payResult);
            setResult(Activity.RESULT_OK, intent);

            finish();
            //-------------------------------------------------------------------------------------------------------------------
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // 小程序回调
            WechatPayResultEvt payResult;
            switch (baseResp.errCode) {
                // Mini program launches reuse WechatPayResultEvt with the same success rule as
                // payments, but they set no activity result.
                case BaseResp.ErrCode.ERR_OK:
                    payResult = new WechatPayResultEvt(true, "\u6253\u5f00\u5c0f\u7a0b\u5e8f\u6210\u529f");

                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    payResult = new WechatPayResultEvt(false, "\u6253\u5f00\u5c0f\u7a0b\u5e8f\u53d6\u6d88");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    payResult = new WechatPayResultEvt(false, "\u6253\u5f00\u5c0f\u7a0b\u5e8f\u5931\u8d25:" + baseResp.errCode);
                    break;
                default:
                    payResult = new WechatPayResultEvt(false, "\u6253\u5f00\u5c0f\u7a0b\u5e8f\u5931\u8d25:" + baseResp.errCode);
                    break;
            }

            //发送"打开结果"事件
            EventBus.getDefault().postSticky(payResult);
            finish();
        } else {
            // 登录的分享的回调
            super.onResp(baseResp);
            // Login and share are handled after the superclass has seen the response. Only
            // ERR_AUTH_DENIED calls finish here; ERR_OK, ERR_USER_CANCEL and other codes post
            // their event without it. A response whose type is neither 1 nor 2 posts nothing.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // 用户拒绝授权
                    switch (baseResp.getType()) {
                        case RETURN_MSG_TYPE_LOGIN:
                            returnResult(new WechatLoginResultEvt(false, "\u7528\u6237\u62d2\u7edd\u6388\u6743"));
                            break;
                        case RETURN_MSG_TYPE_SHARE:
                            returnResult(new WechatShareResultEvt(false, "\u7528\u6237\u62d2\u7edd\u6388\u6743"));
                            break;
                    }
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                // ERR_USER_CANCEL and every code not listed are both reported as a cancellation.
                default:
                    // 用户取消
                    switch (baseResp.getType()) {
                        case RETURN_MSG_TYPE_LOGIN:
                            returnResult(new WechatLoginResultEvt(false, "\u7528\u6237\u53d6\u6d88\u767b\u5f55"));
                            break;
                        case RETURN_MSG_TYPE_SHARE:
                            returnResult(new WechatShareResultEvt(false, "\u7528\u6237\u53d6\u6d88\u5206\u4eab"));
                            break;
                    }
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // 正确返回
                    switch (baseResp.getType()) {
                        case RETURN_MSG_TYPE_LOGIN:
                            //用户换取access_token的code，仅在ErrCode为0时有效
                            String code = ((SendAuth.Resp)baseResp).code;
                            WechatLoginResultEvt resultEvt = new WechatLoginResultEvt(true, code);
                            resultEvt.setSucceed(true);
                            resultEvt.setMessage(code);
                            returnResult(resultEvt);
                            break;
                        case RETURN_MSG_TYPE_SHARE:
                            //分享回调
                            returnResult(new WechatShareResultEvt(true, "\u5206\u4eab\u6210\u529f"));
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Both overloads post sticky events, and EventBus keeps only the latest sticky event of each
     * class for late subscribers.
     */
    private void returnResult(WechatLoginResultEvt result) {
        EventBus.getDefault().postSticky(result);
    }

    private void returnResult(WechatShareResultEvt result) {
        EventBus.getDefault().postSticky(result);
    }

}

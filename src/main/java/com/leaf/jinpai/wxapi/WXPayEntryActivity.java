/*
 * Receives WeChat payment results and reports them. onCreate creates an IWXAPI for the configured
 * app id and passes the launch intent to handleIntent, which calls back onReq or onResp.
 * onNewIntent does the same for later intents. onResp maps a payment response to a
 * WechatPayResultEvt, posts it sticky to EventBus, returns it as the activity result and finishes.
 */
package com.leaf.jinpai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.leaf.umx.config.UMxConfig;
import com.leaf.umx.model.WechatPayResultEvt;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    protected String getAppId() {
        return UMxConfig.INSTANCE.getWxAppId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onNewIntent relies on the api created here to handle intents that arrive while this
        // activity exists.
        api = WXAPIFactory.createWXAPI(this, getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("payReq:", req.getType() + "");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("wxPay", "entry");

        // payResult stays null unless the response type is a payment, and the posting and result
        // steps below still run with that value.
        WechatPayResultEvt payResult = null;
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            switch (resp.errCode){
                // Success is true only for ERR_OK; ERR_AUTH_DENIED and any other code give the
                // same failure text with the code appended, e.g. errCode -1 ends in ":-1".
                case BaseResp.ErrCode.ERR_OK:
                    payResult = new WechatPayResultEvt(true, "\u652f\u4ed8\u6210\u529f");

                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    payResult = new WechatPayResultEvt(false, "\u652f\u4ed8\u53d6\u6d88");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    payResult = new WechatPayResultEvt(false, "\u652f\u4ed8\u5931\u8d25:" + resp.errCode);
                    break;
                default:
                    payResult = new WechatPayResultEvt(false, "\u652f\u4ed8\u5931\u8d25:" + resp.errCode);
                    break;
            }
        }

        //发送"支付结果"事件
        EventBus.getDefault().postSticky(payResult);

        // 结果
        Intent intent = new Intent();
        intent.putExtra(UMxConfig.INSTANCE.getWxPayResultKey(), payResult);
        // RESULT_OK is set for every outcome; the caller reads success or failure from the
        // attached event under the configured key.
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    private void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}

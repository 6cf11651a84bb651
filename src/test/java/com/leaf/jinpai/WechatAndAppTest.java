/*
 * Robolectric tests for the SDK setup App.onCreate performs and for the two WeChat reply
 * activities. wechatReplies writes a BaseResp into an intent shaped like a WeChat reply and
 * launches an entry activity; the outcome is read back as a sticky EventBus event from bus, which
 * newBus recreates before each test. The last test adds a live MainActivity: a pending nati call
 * made through DartHost is answered by the next reply, and the static NatiPlugin flags decide
 * whether a later reply answers again.
 */
package com.leaf.jinpai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.leaf.fli.nati.NatiPlugin;
import com.leaf.jinpai.wxapi.WXEntryActivity;
import com.leaf.jinpai.wxapi.WXPayEntryActivity;
import com.leaf.umx.config.UMxConfig;
import com.leaf.umx.model.WechatLoginResultEvt;
import com.leaf.umx.model.WechatPayResultEvt;
import com.leaf.umx.model.WechatShareResultEvt;
import com.taobao.accs.ACCSClient;
import com.taobao.agoo.TaobaoRegister;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.UmengPushSdkPlugin;
import com.umeng.socialize.PlatformConfig;

import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;

/** The app's start, WeChat's reply screens and MainActivity's answers to them. */
@RunWith(RobolectricTestRunner.class)
public class WechatAndAppTest {
    /**
     * The default EventBus for the current test; the reply activities' sticky events are read from
     * it.
     */
    private EventBus bus;

    /** A new default bus, so MainActivities other tests left alive can't take the WeChat replies. */
    @Before
    public void newBus() throws Exception {
        // Clearing EventBus's private static defaultInstance by reflection makes getDefault build
        // a new bus, which also drops sticky events posted in earlier tests.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        bus = EventBus.getDefault();
    }

    @Test
    public void appOnCreateStartsCrashReportUmengAndPush() {
        Application app = RuntimeEnvironment.getApplication();
        // Each assertion reads a static field that the SDK class records when it is initialised,
        // so together they check that App.onCreate passed the UMxConfig values through.
        assertSame(app, CrashReport.initedWith);
        assertEquals(UMxConfig.INSTANCE.getUmAppId(), UMConfigure.appKey);
        assertEquals(UMxConfig.INSTANCE.getUmPushSecret(), UMConfigure.pushSecret);
        assertEquals(UMxConfig.INSTANCE.getWxAppId(), PlatformConfig.wxAppId);
        assertEquals(app.getPackageName() + ".fileprovider", PlatformConfig.wxFileProvider);
        assertEquals(UMxConfig.INSTANCE.getSinaRedirectURL(), PlatformConfig.sinaRedirectUrl);
        // The push channel's app key is the Umeng app id with "umeng:" in front.
        assertEquals("umeng:" + UMxConfig.INSTANCE.getUmAppId(), ACCSClient.config.appKey);
        assertEquals("default", TaobaoRegister.accsConfigTag);
        assertSame(app, UmengPushSdkPlugin.registered);
        // The phone makers' push channels register on a thread of their own.
        DartHost.runUntil(() -> UMxConfig.INSTANCE.getOPPO_KEY().equals(OppoRegister.appKey), 2000);
        assertEquals(UMxConfig.INSTANCE.getOPPO_KEY(), OppoRegister.appKey);
        assertEquals(UMxConfig.INSTANCE.getMI_KEY(), MiPushRegistar.appKey);
    }

    /** Starts cls as WeChat does with its reply to a request. */
    private static <T extends Activity> T wechatReplies(Class<T> cls, BaseResp resp, int errCode) {
        // errCode is set before toBundle, so the code is written into the extras the activity
        // reads.
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The three extras name com.tencent.mm as the sender, and the checksum extra holds a.a's
        // result for that same package name, so the package name must stay the same in all three.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(null, 0, "com.tencent.mm"));
        // setup runs create, start and resume before returning, so the activity has already
        // handled the intent when callers check isFinishing or read the bus.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Builds an auth reply carrying code; the failure cases pass null because no code is expected
     * with them.
     */
    private static SendAuth.Resp login(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        return resp;
    }

    /**
     * Sends one reply and returns the resulting pay event as "succeed message", for example "true
     * 支付成功". Only for a PayResp does it also check that the screen set RESULT_OK, with the same
     * event object under the pay result key; mini-program replies skip that check.
     */
    private String payText(Class<? extends Activity> cls, BaseResp resp, int errCode) {
        Activity screen = wechatReplies(cls, resp, errCode);
        assertTrue(screen.isFinishing());
        // A sticky event stays readable after the activity that posted it has finished, and each
        // new post replaces the previous WechatPayResultEvt, so this always reads the latest
        // reply.
        WechatPayResultEvt evt = bus.getStickyEvent(WechatPayResultEvt.class);
        if (resp instanceof PayResp) {
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertSame(evt, shadowOf(screen).getResultIntent().getSerializableExtra(UMxConfig.INSTANCE.getWxPayResultKey()));
        }
        return evt.isSucceed() + " " + evt.getMessage();
    }

    @Test
    public void payAndMiniProgramRepliesToTexts() {
        // Both entry activities must turn a PayResp into the same texts.
        for (Class<? extends Activity> cls : java.util.List.of(WXPayEntryActivity.class, WXEntryActivity.class)) {
            assertEquals("true 支付成功", payText(cls, new PayResp(), BaseResp.ErrCode.ERR_OK));
            assertEquals("false 支付取消", payText(cls, new PayResp(), BaseResp.ErrCode.ERR_USER_CANCEL));
            // The failure text ends with the raw errCode: ERR_AUTH_DENIED is -4, so the text ends
            // ":-4", and ERR_COMM (-1) gives ":-1".
            assertEquals("false 支付失败:-4", payText(cls, new PayResp(), BaseResp.ErrCode.ERR_AUTH_DENIED));
            assertEquals("false 支付失败:-1", payText(cls, new PayResp(), BaseResp.ErrCode.ERR_COMM));
        }
        // Mini-program replies are reported through the same pay event type, with codes 0, -2 and
        // -1 (ok, user cancel, comm error) giving three distinct texts.
        assertEquals("true 打开小程序成功", payText(WXEntryActivity.class, new WXLaunchMiniProgram.Resp(), 0));
        assertEquals("false 打开小程序取消", payText(WXEntryActivity.class, new WXLaunchMiniProgram.Resp(), -2));
        assertEquals("false 打开小程序失败:-1", payText(WXEntryActivity.class, new WXLaunchMiniProgram.Resp(), -1));
    }

    @Test
    public void loginAndShareRepliesToTexts() {
        // A successful login puts the auth code itself in the event's message.
        wechatReplies(WXEntryActivity.class, login("code1"), BaseResp.ErrCode.ERR_OK);
        WechatLoginResultEvt loginEvt = bus.getStickyEvent(WechatLoginResultEvt.class);
        assertEquals("true code1", loginEvt.isSucceed() + " " + loginEvt.getMessage());
        wechatReplies(WXEntryActivity.class, login(null), BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals("用户拒绝授权", bus.getStickyEvent(WechatLoginResultEvt.class).getMessage());
        // ERR_COMM gets the same text a cancelled login gets, not a separate error text.
        wechatReplies(WXEntryActivity.class, login(null), BaseResp.ErrCode.ERR_COMM);
        assertEquals("用户取消登录", bus.getStickyEvent(WechatLoginResultEvt.class).getMessage());

        wechatReplies(WXEntryActivity.class, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK);
        WechatShareResultEvt shareEvt = bus.getStickyEvent(WechatShareResultEvt.class);
        assertEquals("true 分享成功", shareEvt.isSucceed() + " " + shareEvt.getMessage());
        wechatReplies(WXEntryActivity.class, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("用户取消分享", bus.getStickyEvent(WechatShareResultEvt.class).getMessage());
        // A share the user refused gets the same denial text as a refused login.
        wechatReplies(WXEntryActivity.class, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals("用户拒绝授权", bus.getStickyEvent(WechatShareResultEvt.class).getMessage());
    }

    /** Each flag lets one WeChat reply answer Dart's pending call; wxPay opens the pay flag again. */
    @Test
    public void wechatRepliesAnswerThePendingCallOnce() throws Exception {
        // This MainActivity holds the nati plugin that keeps the pending Dart calls the replies
        // below answer.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        try {
            // The 100 ms wait ends with no answer, because wxPay is answered only when the pay
            // entry activity reports back.
            DartHost.Reply pay = DartHost.call(main, "nati", "wxPay", new HashMap<>(), 100);
            assertFalse(pay.answered);
            wechatReplies(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_OK);
            // The answer arrives asynchronously after the pay entry activity posts its event, so
            // the test polls for it.
            DartHost.runUntil(() -> pay.answered, 2000);
            // The same shape as the answer through onActivityResult (NatiResultEntity).
            assertEquals("{\"succeed\":true,\"message\":\"支付成功\"}", pay.value);
            // Clearing the value makes a second answer to the same call detectable.
            pay.value = null;
            wechatReplies(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_USER_CANCEL);
            // The second reply leaves the call unanswered while the pay flag stays raised, which
            // shows that one wxPay call gets one answer.
            assertNull(pay.value);
            assertTrue(NatiPlugin.wechatPayReturned);

            // Login does not lower its flag itself, so the test lowers it first; a flag left
            // raised by an earlier reply would stop the login reply from answering.
            NatiPlugin.wechatLoginReturned = false;
            DartHost.Reply login = DartHost.call(main, "nati", "login", DartHost.decode("{\"plat\":0}"), 2000);
            wechatReplies(WXEntryActivity.class, login("code2"), BaseResp.ErrCode.ERR_OK);
            // The login answer carries the auth code in both errorMsg and uid.
            assertEquals("{\"succeed\":true,\"errorMsg\":\"code2\",\"uid\":\"code2\"}", login.value);
            login.value = null;
            // A second login reply finds the flag raised again and answers nothing.
            wechatReplies(WXEntryActivity.class, login("code3"), BaseResp.ErrCode.ERR_OK);
            assertNull(login.value);
        } finally {
            // Pause, stop and destroy run in order, even after a failed assertion, so no live
            // MainActivity is left for later tests.
            controller.pause().stop().destroy();
        }
    }
}

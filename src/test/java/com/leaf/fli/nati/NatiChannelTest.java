/*
 * Drives each native method of the nati channel through DartHost.call on a MainActivity that
 * Robolectric builds before every test and destroys after it, checking the JSON reply or what
 * native code pushed to Dart. A DartHost.Reply keeps answered false for methods that answer later,
 * such as wxPay and webLoad; a closed dialog or an activity result completes those. Messages
 * native code sends on its own are read from the DartExecutor's sent list by comparing it with a
 * size taken before the call. SDK outcomes are queued through static setNextResult calls, and
 * local HttpServer instances serve bytes to the download paths.
 */
package com.leaf.fli.nati;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMResponse;
import com.leaf.fli.nati.model.NatiWebJsInterface;
import com.leaf.jinpai.DartHost;
import com.leaf.jinpai.MainActivity;
import com.leaf.umx.config.UMxConfig;
import com.leaf.umx.model.WechatPayResultEvt;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;

/** Every nati job, called on the channel as Dart calls it on the app's MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class NatiChannelTest {
    /**
     * Kept so that stop() pauses, stops and destroys the same activity that start() built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity a;
    /**
     * Live list of messages pushed to Dart; pushed() waits for it to grow past a count taken
     * before a call, so tests record sent.size() first.
     */
    private List<DartExecutor.Message> sent;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the Flutter engine and its channels exist
        // before any call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        sent = a.getFlutterEngine().getDartExecutor().sent;
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    /**
     * Decodes the JSON text into Dart-style arguments and waits up to 3000 ms; a call that answers
     * later returns a Reply whose answered flag is still false.
     */
    private DartHost.Reply call(String method, String json) throws Exception {
        return DartHost.call(a, "nati", method, DartHost.decode(json), 3000);
    }

    /** The value of the last message native code sent to Dart under method, once there is one. */
    private String pushed(String method, int before) {
        // Waits up to 3000 ms for at least one message beyond the before count, then checks only
        // the newest one; on a timeout the newest older message is read and the method check
        // fails.
        DartHost.runUntil(() -> sent.size() > before, 3000);
        DartExecutor.Message m = sent.get(sent.size() - 1);
        assertEquals(method, m.method);
        return (String) m.arguments;
    }

    private void installViewer(Intent intent) {
        // Registers one resolving activity for exactly this intent with the Robolectric package
        // manager, so lookups for a matching intent succeed and the started intent is recorded.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "com.example.viewer.Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static HttpServer serve(String path, byte[] body) throws Exception {
        // Port 0 lets the system pick a free loopback port, which url() reads back; backlog 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, ex -> {
            // Content length is the whole body, and every request to the path gets the same bytes.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void hideKeyboardAndUmxInit() throws Exception {
        // The soft keyboard is shown first so that hideKeyboard has something to hide.
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(a.getWindow().getDecorView(), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertEquals("{}", call("hideKeyboard", "{}").value);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // Clearing appKey first shows that umxInit itself sets it from UMxConfig instead of
        // leaving an earlier value.
        UMConfigure.appKey = null;
        assertEquals("{}", call("umxInit", "{}").value);
        assertEquals(UMxConfig.INSTANCE.getUmAppId(), UMConfigure.appKey);
        assertEquals("渠道", UMConfigure.channel);
    }

    @Test
    public void openUrlStartsAViewerOnlyWhenOneResolves() throws Exception {
        String json = "{\"url\":\"https://example.com/a\"}";
        // With no activity for the VIEW intent, openUrl still answers {} but starts nothing.
        assertEquals("{}", call("openUrl", json).value);
        assertNull(shadowOf(a).getNextStartedActivity());

        installViewer(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a")));
        assertEquals("{}", call("openUrl", json).value);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/a", started.getDataString());
    }

    @Test
    public void faceVerify() throws Exception {
        assertEquals("{}", call("faceVerifyInit", "{}").value);
        // The meta reply is JSON text; only its deviceType field is checked.
        assertTrue(((String) call("faceVerifyMeta", "{}").value).contains("\"deviceType\":\"android\""));
        // With no ZIMFacade result queued the start call reports the network failure text; once
        // response code 1000 is queued it reports success.
        assertEquals("{\"succeed\":false,\"message\":\"认证失败:网络错误\"}",
                call("faceVerifyStart", "{\"certifyId\":\"c1\"}").value);
        ZIMFacade.setNextResult(new ZIMResponse(1000, "ok"));
        assertEquals("{\"succeed\":true,\"message\":\"认证成功\"}",
                call("faceVerifyStart", "{\"certifyId\":\"c1\"}").value);
    }

    /** Pay and mini-program requests reach the WeChat SDK, which without WeChat sends nothing; the mini-program call is answered. */
    @Test
    public void wxPayAndGoWxMiniReachTheWechatSdk() throws Exception {
        ShadowLog.clear();
        // Set to true so the assertion below shows that wxPay reset it to false when it sent the
        // request.
        NatiPlugin.wechatPayReturned = true;
        // Only a 300 ms wait, because wxPay answers on a later activity result; answered stays
        // false here.
        DartHost.Reply pay = DartHost.call(a, "nati", "wxPay", DartHost.decode(
                "{\"partnerid\":\"p1\",\"prepayid\":\"wx1\",\"noncestr\":\"n\",\"timestamp\":1,\"sign\":\"s\"}"), 300);
        assertFalse(pay.answered);
        assertFalse(NatiPlugin.wechatPayReturned);
        // sdkSent finds a failed sendReq in the WeChat SDK's log tag, which shows the request
        // reached the SDK.
        assertTrue(sdkSent());

        ShadowLog.clear();
        DartHost.Reply mini = DartHost.call(a, "nati", "goWxMini", DartHost.decode(
                "{\"originId\":\"gh_1\",\"path\":\"pages/a\",\"releaseType\":0}"), 300);
        // Unlike wxPay, goWxMini answers {} straight away.
        assertEquals("{}", mini.value);
        assertTrue(sdkSent());
    }

    /**
     * Logs are cleared before each check, so a match comes from the call just made.
     */
    private static boolean sdkSent() {
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed"));
    }

    /** The pay result of an activity result answers wxPay; the result also reaches Umeng. */
    @Test
    public void wxPayResultThroughOnActivityResult() throws Exception {
        // Pending pay call; the activity result with request code 7 carries a WechatPayResultEvt
        // under the configured key and answers it with succeed false and the event's message.
        DartHost.Reply pay = DartHost.call(a, "nati", "wxPay", DartHost.decode("{}"), 100);
        Intent data = new Intent().putExtra(UMxConfig.INSTANCE.getWxPayResultKey(), new WechatPayResultEvt(false, "支付取消"));
        shadowOf(a).callOnActivityResult(7, Activity.RESULT_OK, data);
        assertEquals("{\"succeed\":false,\"message\":\"支付取消\"}", pay.value);
        // The same request code and intent are also passed on to UMShareAPI.
        assertEquals(7, UMShareAPI.lastRequestCode);
        assertEquals(data, UMShareAPI.lastData);
    }

    /** A feature that answers later answers its own call, even when another call came in meanwhile. */
    @Test
    public void aLateAnswerGoesToTheCallThatStartedIt() throws Exception {
        // Three calls overlap: webLoad and wxPay stay pending while cacheSize answers 0B at once;
        // each later answer still lands on its own Reply.
        DartHost.Reply web = DartHost.call(a, "nati", "webLoad", DartHost.decode("{\"url\":\"https://example.com/p\",\"channel\":\"Nati\"}"), 100);
        DartHost.Reply pay = DartHost.call(a, "nati", "wxPay", DartHost.decode("{}"), 100);
        DartHost.Reply size = call("cacheSize", "{}");
        // The latest dialog is webLoad's; dismissing it is the close that answers web with isClose
        // true.
        ShadowDialog.getLatestDialog().dismiss();
        DartHost.runUntil(() -> web.answered, 2000);
        shadowOf(a).callOnActivityResult(7, Activity.RESULT_OK,
                new Intent().putExtra(UMxConfig.INSTANCE.getWxPayResultKey(), new WechatPayResultEvt(false, "支付取消")));
        assertTrue(((String) web.value).contains("\"isClose\":true"));
        assertEquals("{\"succeed\":false,\"message\":\"支付取消\"}", pay.value);
        assertEquals("0B", size.value);
    }

    @Test
    public void checkLoginAnswersAvailableOnlyFor600024() throws Exception {
        // With no result queued, checkLogin fails; code 600024 gives succeed true, and 600001
        // gives the fixed errorMsg shown.
        assertTrue(((String) call("checkLogin", "{}").value).contains("\"succeed\":false"));
        UMVerifyHelper.setNextResult("{\"code\":\"600024\"}");
        assertEquals("{\"succeed\":true}", call("checkLogin", "{}").value);
        UMVerifyHelper.setNextResult("{\"code\":\"600001\"}");
        assertEquals("{\"succeed\":false,\"errorMsg\":\"当前网络环境不支持一键登录\"}", call("checkLogin", "{}").value);
    }

    @Test
    public void webLoadPushesPageMessagesAndAnswersOnClose() throws Exception {
        // Count taken before webLoad so that pushed() waits for a message this test causes.
        int before = sent.size();
        DartHost.Reply reply = DartHost.call(a, "nati", "webLoad",
                DartHost.decode("{\"url\":\"https://example.com/p\",\"title\":\"T\",\"channel\":\"Nati\"}"), 200);
        // webLoad gives no answer while its page is open.
        assertFalse(reply.answered);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The WebView is the first child of the dialog's content view.
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/p", shadowOf(web).getLastLoadedUrl());

        ((NatiWebJsInterface) shadowOf(web).getJavascriptInterface("Nati")).postMessage("hello");
        // The interface is found under the channel name from the arguments (Nati); a page message
        // is pushed under webLoad with url, title, channel, succeed true, isClose false and the
        // text.
        assertEquals("{\"url\":\"https://example.com/p\",\"title\":\"T\",\"channel\":\"Nati\",\"succeed\":true,"
                + "\"isClose\":false,\"message\":\"hello\"}", pushed("webLoad", before));

        // Closing the dialog is what answers the original call.
        dialog.dismiss();
        DartHost.runUntil(() -> reply.answered, 2000);
        assertTrue(((String) reply.value).contains("\"isClose\":true"));
    }

    @Test
    public void loginThirdPartyAndPhone() throws Exception {
        // plat 0 with no user queued gives the not-installed error; with uid and accessToken
        // queued it answers succeed true, the token as accesstoken, and the uid.
        assertEquals("{\"succeed\":false,\"errorMsg\":\"没有安装应用\"}", call("login", "{\"plat\":0}").value);
        Map<String, String> user = new HashMap<>();
        user.put("uid", "u1");
        user.put("accessToken", "tk");
        UMShareAPI.setNextResult(user);
        assertEquals("{\"succeed\":true,\"accesstoken\":\"tk\",\"uid\":\"u1\"}", call("login", "{\"plat\":0}").value);

        // PLAT_PHONE sends login through UMVerifyHelper, which receives the configured auth
        // secret; code 600000 answers with the token and no uid.
        String phone = "{\"plat\":" + IntentSender.PLAT_PHONE + "}";
        assertTrue(((String) call("login", phone).value).contains("\"succeed\":false"));
        assertEquals(UMxConfig.INSTANCE.getUmAuthSecret(), UMVerifyHelper.authSDKInfo);
        UMVerifyHelper.setNextResult("{\"code\":\"600000\",\"token\":\"phoneToken\"}");
        assertEquals("{\"succeed\":true,\"accesstoken\":\"phoneToken\"}", call("login", phone).value);
        // Neither token reaches the system log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("\"tk\"") || l.msg.contains("phoneToken")));
    }

    /** A thumb URL is downloaded for the thumbnail, else the launcher icon is; platform code 2 gets none. */
    @Test
    public void shareWithAndWithoutThumb() throws Exception {
        // plat 1 maps to WEIXIN_CIRCLE; with no share result queued the reply is the not-installed
        // error, yet the title and a thumbnail are already set.
        assertEquals("{\"succeed\":false,\"message\":\"没有安装应用\"}",
                call("share", "{\"url\":\"https://example.com/s\",\"title\":\"T\",\"plat\":1}").value);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShared.platform);
        assertEquals("T", ShareAction.lastShared.media.getTitle());
        assertNotNull(ShareAction.lastShared.media.getThumbImage());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 64x64 PNG is served locally so that the thumb URL downloads decodable image
        // bytes.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = serve("/t.png", png.toByteArray());
        try {
            String thumb = "\"thumb\":\"" + url(server, "/t.png") + "\"";
            // Queues a successful share so the plat 0 call answers succeed true; that share also
            // carries extra.
            ShareAction.setNextResult(true);
            assertEquals("{\"succeed\":true}", call("share", "{\"url\":\"u\",\"plat\":0," + thumb + "}").value);
            assertNotNull(ShareAction.lastShared.media.getThumbImage());
            assertNotNull(ShareAction.lastShared.extra);
            // The reply is ignored here; only the thumbnail is checked.
            call("share", "{\"url\":\"u\",\"plat\":2," + thumb + "}");
            assertNull(ShareAction.lastShared.media.getThumbImage());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void homeExitFullScreenAndTel() throws Exception {
        // home moves the task to the back and sends no answer within 100 ms.
        assertFalse(DartHost.call(a, "nati", "home", new HashMap<>(), 100).answered);
        assertTrue(shadowOf(a).isTaskMovedToBack());

        // Fullscreen is set first so exitFullScreen visibly clears it and sets
        // FORCE_NOT_FULLSCREEN.
        a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DartHost.call(a, "nati", "exitFullScreen", new HashMap<>(), 100);
        int flags = a.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);

        // tel answers {} and starts ACTION_DIAL with a tel: URI built from phone, so the dialer
        // opens and no call is placed.
        assertEquals("{}", call("tel", "{\"phone\":\"10086\"}").value);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    @SuppressWarnings("removal")
    public void exitEndsTheProcess() throws Exception {
        // This manager allows every permission but throws on exit, which turns System.exit into a
        // catchable exception whose message carries the status; finally puts back the old manager.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, () -> call("exit", "{}")).getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void cacheSizeGrowsAndCacheClearEmptiesIt() throws Exception {
        // Cleared first so the size starts at 0B whatever earlier runs left.
        call("cacheClear", "{}");
        assertEquals("0B", call("cacheSize", "{}").value);
        File dir = new File(a.getCacheDir(), "img");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            // 2048 bytes under cacheDir/img read back as 2.00KB (2048 / 1024 = 2, two decimals).
            out.write(new byte[2048]);
        }
        assertEquals("2.00KB", call("cacheSize", "{}").value);
        assertEquals("{}", call("cacheClear", "{}").value);
        assertEquals("0B", call("cacheSize", "{}").value);
        // cacheClear empties the cache but keeps the cache directory itself.
        assertTrue(a.getCacheDir().isDirectory());
    }

    /** Only resultStatus 9000 is paid / authorised; an authorisation pushes its auth_code to Dart. */
    @Test
    public void aliPayAndAliAuthStatusRules() throws Exception {
        String args = "{\"args\":\"order\"}";
        // With no PayTask result queued aliPay fails; resultStatus 9000 queued gives success.
        assertEquals("{\"succeed\":false,\"message\":\"支付失败\"}", call("aliPay", args).value);
        PayTask.setNextResult(Map.of("resultStatus", "9000", "result", "{}"));
        assertEquals("{\"succeed\":true,\"message\":\"支付成功\"}", call("aliPay", args).value);

        int before = sent.size();
        // aliAuth pushes its result to Dart instead of returning it, so each check reads the next
        // pushed message; before + 1 and before + 2 step past those already seen.
        call("aliAuth", args);
        assertEquals("{\"succeed\":false,\"message\":\"登录失败\"}", pushed("aliAuth", before));
        // Status 9000 with auth_code A1 pushes A1 as the message; the later status 4000 fails even
        // though an auth_code is present.
        AuthTask.setNextResult(Map.of("resultStatus", "9000",
                "result", "success=\"true\"&auth_code=\"A1\"&result_code=\"200\""));
        call("aliAuth", args);
        assertEquals("{\"succeed\":true,\"message\":\"A1\"}", pushed("aliAuth", before + 1));
        AuthTask.setNextResult(Map.of("resultStatus", "4000", "result", "auth_code=\"A2\""));
        call("aliAuth", args);
        assertEquals("{\"succeed\":false,\"message\":\"登录失败\"}", pushed("aliAuth", before + 2));
    }

    @Test
    public void appVersionBuildAndPermission() throws Exception {
        // Version name and version code of the app under test.
        assertEquals("1.0.0", call("appversion", "{}").value);
        assertEquals("1", call("appbuild", "{}").value);
        assertEquals("{}", call("appPermission", "{}").value);
    }

    @Test
    public void appUpdateDownloadsTheFile() throws Exception {
        byte[] apk = "apk bytes".getBytes();
        HttpServer server = serve("/app-2.apk", apk);
        try {
            // title and content are passed, but only the download is checked: the saved file in
            // filesDir has the URL path's file name.
            String json = "{\"url\":\"" + url(server, "/app-2.apk") + "\",\"title\":\"v2\",\"content\":\"new\"}";
            assertEquals("{}", call("appUpdate", json).value);
            File file = new File(a.getFilesDir(), "app-2.apk");
            // The download runs after the {} reply, so the test waits up to 5 s for the file.
            DartHost.runUntil(file::exists, 5000);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        } finally {
            server.stop(0);
        }
    }

    /** Other methods are intents: short action names are converted and Dart's arguments become typed extras. */
    @Test
    public void launchAndCanResolveActivity() throws Exception {
        // action_view is a short name turned into Intent.ACTION_VIEW; the arguments cover int,
        // String, boolean, double, 5000000000 (too big for int, so long), integer and string
        // lists, and a map that becomes a Bundle.
        String json = "{\"action\":\"action_view\",\"data\":\"https://example.com/l\",\"arguments\":"
                + "{\"i\":1,\"s\":\"x\",\"b\":true,\"d\":1.5,\"l\":5000000000,\"is\":[1,2],\"ss\":[\"a\"],\"m\":{\"k\":2}}}";
        // canResolveActivity answers a boolean, false until a viewer is registered for this exact
        // intent.
        assertEquals(false, call("canResolveActivity", json).value);
        installViewer(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/l")));
        assertEquals(true, call("canResolveActivity", json).value);

        // launch answers once it has started the activity.
        assertTrue(call("launch", json).answered);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        Bundle e = started.getExtras();
        assertEquals(1, e.get("i"));
        assertEquals("x", e.get("s"));
        assertEquals(true, e.get("b"));
        assertEquals(1.5, e.get("d"));
        assertEquals(5000000000L, e.get("l"));
        assertEquals(List.of(1, 2), e.getIntegerArrayList("is"));
        assertEquals(List.of("a"), e.getStringArrayList("ss"));
        assertEquals(2, e.getBundle("m").get("k"));

        // settings is turned into Settings.ACTION_SETTINGS.
        call("launch", "{\"action\":\"settings\"}");
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // An unknown method, and home with null arguments, both answer not-implemented.
        assertTrue(call("other", "{}").notImplemented);
        assertTrue(DartHost.call(a, "nati", "home", null, 100).notImplemented);
        // A list mixing int and String has no typed extra, so launch throws with the list in the
        // message.
        assertEquals("Unsupported type [1, a]", assertThrows(UnsupportedOperationException.class,
                () -> call("launch", "{\"arguments\":{\"mixed\":[1,\"a\"]}}")).getMessage());
    }
}

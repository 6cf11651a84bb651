/*
 * Calls each uni_ad channel method through DartHost.call on a MainActivity and checks what native
 * code pushed back to Dart, which sent() turns into strings such as "true 点击关闭 item-1". setUp
 * replaces the static UniAdManager config and FeatureManager instance, then applies
 * stubs/adconfig.json before building the activity, so every test starts from the same slots and
 * networks. Flow and splash screens the plugin starts are taken from the recorded intents by
 * started() and run by Robolectric. FakeNetwork, placed alone in the feature map by fakeNetwork(),
 * fails reward videos and fills info flows with two ads, to check error text, default sizes and
 * when the flow screen finishes.
 */
package com.leaf.fli.uni_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import cn.admobiletop.adsuyi.ADSuyiSdk;

import com.leaf.jinpai.DartHost;
import com.leaf.jinpai.MainActivity;

import io.dcloud.ad.AdReporter;
import io.dcloud.ad.ConfigPullTask;
import io.dcloud.ad.CsjFeatureImpl;
import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.feature.FeatureManager;
import io.dcloud.adnative.model.IFlowInfoFlowAD;
import io.dcloud.adnative.model.IShowAwardVideoListener;
import io.dcloud.adnative.model.IShowInfoFlowListener;
import io.dcloud.adnative.store.ConfigManager;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The uni_ad channel as Dart calls it, through the ad layer and the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class UniAdPluginTest {
    private Application app;
    private String config;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Read relative to the test working directory; applyConfig must return true or setup fails
        // before any call.
        config = new String(Files.readAllBytes(Paths.get("stubs/adconfig.json")), StandardCharsets.UTF_8);
        // Static state outlives a test, so both the config and the manager are replaced before the
        // config is applied.
        UniAdManager.currentConfig = new UniAdManager.Config();
        FeatureManager.instance = new FeatureManager();
        assertTrue(ConfigManager.applyConfig(config));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private DartHost.Reply call(String method, String json) throws Exception {
        return DartHost.call(main, "uni_ad", method, DartHost.decode(json), 500);
    }

    /** What native code sent to Dart under method, each "succeed message [uniAdItemId]". */
    private List<String> sent(String method) throws Exception {
        List<String> out = new ArrayList<>();
        // Copied first because native code may append to the list while it is read.
        for (DartExecutor.Message message : new ArrayList<>(main.getFlutterEngine().getDartExecutor().sent)) {
            if (message.method.equals(method)) {
                JSONObject r = new JSONObject((String) message.arguments);
                // uniAdItemId is appended only when present, so a message without one ends after
                // its text.
                out.add(r.getBoolean("succeed") + " " + r.getString("message") + (r.has("uniAdItemId") ? " " + r.getString("uniAdItemId") : ""));
            }
        }
        return out;
    }

    private List<String> awaitSent(String method, int count) throws Exception {
        // The lambda cannot throw checked exceptions, so a JSON error becomes an AssertionError.
        DartHost.runUntil(() -> {
            try {
                return sent(method).size() >= count;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 3000);
        // Waits up to 3 s for at least count messages, then returns all of them; more than count
        // may be there.
        return sent(method);
    }

    /** Runs the activity the plugin started last. */
    private Activity started(Class<? extends Activity> cls) {
        // getNextStartedActivity consumes the intent, so each call sees the next activity the
        // plugin started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The same intent is passed on so the activity reads the extras the plugin put in.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void uniAdInitStartsTheAdLayerOnceStorageIsAnsweredEvenWhenDenied() throws Exception {
        // The config is stored as the cached pull result under ConfigPullTask's key, and a fresh
        // manager means the enabled csj feature below comes from UniAdInit.
        AdReporter.setValue(app, "ConfigManager_PULL_" + ConfigPullTask.KEY, config);
        FeatureManager.instance = new FeatureManager();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Storage is denied while phone state and location are granted; init still goes on, and
        // the app name and key from the arguments reach the config.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String args = "{\"appName\":\"demo\",\"appKey\":\"k1\"}";
        assertEquals("{}", call("UniAdInit", args).value);
        // The ad layer starts after the {} reply, so the test waits for appName to appear.
        DartHost.runUntil(() -> "demo".equals(UniAdManager.currentConfig.appName), 2000);
        assertEquals("k1", UniAdManager.currentConfig.appKey);
        assertTrue(FeatureManager.instance.featureMap.get("csj").enabled);
    }

    @Test
    public void baiduAndCsjShowsGoThroughTogetherAd() throws Exception {
        assertEquals("{}", call("BaiduAdInit", "{\"appId\":\"b1\"}").value);
        assertEquals("{}", call("CsjAdInit", "{\"appId\":\"c1\",\"appName\":\"demo\"}").value);
        // Both providers take the same path, so one loop checks them with the same post id and
        // item id.
        for (String method : Arrays.asList("BaiduAdShow", "CsjAdShow")) {
            assertEquals("{}", call(method, "{\"postId\":\"9001\",\"uniAdItemId\":\"item-1\"}").value);
            assertEquals(Collections.singletonList("true 点击关闭 item-1"), awaitSent(method, 1));
            // A post id the provider has no slot for fails, and the failure carries no item id.
            call(method, "{\"postId\":\"\",\"uniAdItemId\":\"item-2\"}");
            List<String> results = awaitSent(method, 2);
            assertEquals(2, results.size());
            // The result itself is the failure message if the check fails.
            assertTrue(results.get(1), results.get(1).startsWith("false ") && !results.get(1).contains("item-2"));
        }
    }

    @Test
    public void suyiInitsThenShowsItsRewardVideo() throws Exception {
        // SuyAdInit hands appId to ADSuyiSdk.
        assertEquals("{}", call("SuyAdInit", "{\"appId\":\"s1\"}").value);
        assertEquals("s1", ADSuyiSdk.getAppId());
        assertEquals("{}", call("SuyAdShow", "{\"postId\":\"p1\",\"sceneId\":\"scene\"}").value);
        // A successful reward video pushes completion, reward and close in that order.
        assertEquals(Arrays.asList("true 观看完成", "true 获取奖励", "true 点击关闭"), awaitSent("SuyAdShow", 3));
        // An empty post id fails with code -2 and the text shown.
        call("SuyAdShow", "{\"postId\":\"\"}");
        assertEquals("false ErrorCode:-2 post id is empty", awaitSent("SuyAdShow", 4).get(3));
    }

    @Test
    public void uniAdShowReportsCompletionRewardAndCloseWithTheItemId() throws Exception {
        assertEquals("{}", call("UniAdShow", "{\"postId\":\"reward_video\",\"uniAdItemId\":\"item-1\"}").value);
        assertEquals(Arrays.asList("true 观看完成 item-1", "true 获取奖励 item-1", "true 点击关闭 item-1"),
                awaitSent("UniAdShow", 3));
        // no_such_post has no slot in the config, so the failure is -5001, and unlike the Baidu
        // and Csj failures it keeps the item id.
        call("UniAdShow", "{\"postId\":\"no_such_post\",\"uniAdItemId\":\"item-2\"}");
        assertEquals("false ErrorCode:-5001 广告位配置缺失 item-2", awaitSent("UniAdShow", 4).get(3));
    }

    @Test
    public void preloadedRewardVideoIsShownByTheNextUniAdShow() throws Exception {
        assertEquals("{}", call("UniAdPreload", "{\"postId\":\"reward_video\"}").value);
        CsjFeatureImpl csj = (CsjFeatureImpl) FeatureManager.instance.featureMap.get("csj");
        // Preloading is asynchronous; the loaded ad appears in the csj feature's
        // preloadRewardVideoAd field.
        DartHost.runUntil(() -> csj.preloadRewardVideoAd != null, 2000);
        assertEquals("{}", call("UniAdShow", "{\"postId\":\"reward_video\",\"uniAdItemId\":\"item-1\"}").value);
        // The preloaded ad reports under UniAdPreload.
        assertEquals(Arrays.asList("true 获取奖励", "true 点击关闭"), awaitSent("UniAdPreload", 2));
        // Only reward and close are pushed for the preloaded ad, and nothing goes under the method
        // that showed it.
        assertTrue(sent("UniAdShow").isEmpty());

        call("UniAdPreload", "{\"postId\":\"no_such_post\"}");
        // Preloading an unknown slot fails with -5006 once every network has failed.
        assertEquals("false ErrorCode:-5006 所有渠道加载失败", awaitSent("UniAdPreload", 3).get(2));
    }

    @Test
    public void uniAdInterShowReportsTheClose() throws Exception {
        // inter_screen is the interstitial slot in the config.
        assertEquals("{}", call("UniAdInterShow", "{\"postId\":\"inter_screen\"}").value);
        assertEquals(Collections.singletonList("true 点击关闭"), awaitSent("UniAdInterShow", 1));
    }

    @Test
    public void uniAdFlowShowReportsClicksAndClosesAndFinishesAfterTheLastClose() throws Exception {
        // Each network alone in the config: its stand-in's click is the ad's click, a long click the user's close.
        for (String network : Arrays.asList("csj", "gdt", "ks")) {
            // A fresh copy of the shared config per network, with appid and the info_flow slot
            // replaced so that only this network can fill the flow.
            JSONObject only = new JSONObject(config);
            only.put("appid", new JSONObject().put(network, "90001"));
            // GDT and KS read their slot ids under the key their code names, which is empty here.
            String slotKey = network.equals("csj") ? network : "";
            only.getJSONObject("adpids").put("info_flow", new JSONObject().put(slotKey, "945000003"));
            assertTrue(ConfigManager.applyConfig(only.toString()));
            // Messages from the previous network are cleared so the exact two-item check below
            // sees only this round.
            main.getFlutterEngine().getDartExecutor().sent.clear();

            assertEquals("{}", call("UniAdFlowShow", "{\"postId\":\"info_flow\",\"width\":300,\"height\":600}").value);
            FlowAdHotUniAct flow = (FlowAdHotUniAct) started(FlowAdHotUniAct.class);
            // The invoke carries the post id, then height and width: 600 and 300 for the 300 by
            // 600 request.
            assertEquals(new FlowAdHotUniInvoke("info_flow", 600, 300), flow.getInvoke());
            ViewGroup content = flow.findViewById(R.id.vg_content);
            // Rendering is asynchronous; exactly one ad view is expected.
            DartHost.runUntil(() -> content.getChildCount() > 0, 2000);
            assertEquals(network, 1, content.getChildCount());
            View ad = content.getChildAt(0);
            ad.performClick();
            ad.performLongClick();
            // With its only ad closed, the screen finishes.
            DartHost.runUntil(flow::isFinishing, 1000);
            assertEquals(network, Arrays.asList("true 用户点击", "true 点击关闭"), sent("UniAdFlowShow"));
            assertTrue(network, flow.isFinishing());
        }
    }

    @Test
    public void uniAdSplashShowColdReportsAndFinishes() throws Exception {
        // A cold splash starts SplashActivity; success pushes succeed true with empty text and
        // finishes it.
        assertEquals("{}", call("UniAdSplashShow", "{\"isHot\":false}").value);
        Activity splash = started(SplashActivity.class);
        assertEquals(Collections.singletonList("true "), awaitSent("UniAdSplashShow", 1));
        assertTrue(splash.isFinishing());

        // No network holds a splash slot: the load error is reported.
        FeatureManager.instance = new FeatureManager();
        // After the manager is replaced the cold path reports -5006 with a comma before the text,
        // unlike the reward and flow failures.
        call("UniAdSplashShow", "{}");
        splash = started(SplashActivity.class);
        assertEquals("false ErrorCode:-5006,所有渠道加载失败", awaitSent("UniAdSplashShow", 2).get(1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void uniAdSplashShowHotReportsFinishesAndSwallowsBack() throws Exception {
        // Csj is initialised first; the hot splash keeps its post id in
        // UniAdPlugin.csjSplashAdPostId and starts SplashHotActivity.
        call("CsjAdInit", "{\"appId\":\"c1\",\"appName\":\"demo\"}");
        assertEquals("{}", call("UniAdSplashShow", "{\"isHot\":true,\"postId\":\"887000001\"}").value);
        assertEquals("887000001", UniAdPlugin.csjSplashAdPostId);
        Activity hot = started(SplashHotActivity.class);
        assertEquals(Collections.singletonList("true "), awaitSent("UniAdSplashShow", 1));
        assertTrue(hot.isFinishing());

        // With no slot id every request fails; the screen stays a second, Back or not, then closes and reports the failure.
        call("UniAdSplashShow", "{\"isHot\":true,\"postId\":\"\"}");
        Activity failed = started(SplashHotActivity.class);
        assertTrue(awaitSent("UniAdSplashShow", 2).get(1).startsWith("false "));
        // Back is swallowed, so the screen does not finish yet.
        failed.onBackPressed();
        assertFalse(failed.isFinishing());
        // The third message, false with empty text, comes when the screen closes, after the
        // failure already pushed.
        assertEquals("false ", awaitSent("UniAdSplashShow", 3).get(2));
        assertTrue(failed.isFinishing());
    }

    @Test
    public void flowAdHotUniInvokeSurvivesAParcelWithItsNulls() {
        // A null height is the case checked: equals must still hold after the parcel round trip.
        FlowAdHotUniInvoke invoke = new FlowAdHotUniInvoke("info_flow", null, 300);
        Parcel parcel = Parcel.obtain();
        invoke.writeToParcel(parcel, 0);
        // Rewound before reading, or createFromParcel would start at the end of the written data.
        parcel.setDataPosition(0);
        assertEquals(invoke, FlowAdHotUniInvoke.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    /** A network that fails each reward video with a given message and fills info flows with two ads. */
    static class FakeNetwork extends CsjFeatureImpl {
        /**
         * Text given to both failure callbacks; "null" is dropped from the pushed message.
         */
        String errorMessage;
        /**
         * Width and height of the last load, used to check the defaults the plugin fills in.
         */
        int[] size;
        /**
         * Render listeners in render order across every flow load of a test, so a second screen's
         * first ad is index 2.
         */
        final List<IFlowInfoFlowAD.IRenderListener> rendered = new ArrayList<>();

        FakeNetwork() {
            // Enabled from construction, with no init call.
            enabled = true;
        }

        @Override
        public boolean loadAwardVideo(Activity a, int width, int height, IShowAwardVideoListener listener, String posId, UniAdManager.ADLoadStatusListener load) {
            size = new int[]{width, height};
            // Fails the show listener with code 5 and the load callback with the same text.
            listener.onError(5, errorMessage);
            load.onFailed(errorMessage);
            return true;
        }

        @Override
        public boolean loadInfoFlow(Activity a, int count, int width, int height, IShowInfoFlowListener listener, String posId, UniAdManager.FlowInfoLoadStatusListener load) {
            size = new int[]{width, height};
            // One ad object reused twice: each render records its listener and returns a new view
            // at once.
            IFlowInfoFlowAD ad = (activity, render) -> {
                rendered.add(render);
                render.viewObtained(new View(activity));
            };
            // Two ads in one load give the flow screen two views, so it finishes only after both
            // close.
            load.onSuccess(Arrays.asList(ad, ad));
            return true;
        }
    }

    private FakeNetwork fakeNetwork() {
        FakeNetwork fake = new FakeNetwork();
        // Every other network is removed, leaving the fake as the only one.
        FeatureManager.instance.featureMap.clear();
        FeatureManager.instance.featureMap.put("fake", fake);
        return fake;
    }

    @Test
    public void errorTextNullIsDroppedAndSizesDefault() throws Exception {
        FakeNetwork fake = fakeNetwork();
        // "null" is dropped, leaving two spaces before the item id; "timeout" is kept.
        fake.errorMessage = "null";
        call("UniAdShow", "{\"postId\":\"reward_video\",\"uniAdItemId\":\"item-1\"}");
        fake.errorMessage = "timeout";
        call("UniAdShow", "{\"postId\":\"reward_video\",\"uniAdItemId\":\"item-2\"}");
        assertEquals(Arrays.asList("false ErrorCode:5  item-1", "false ErrorCode:5 timeout item-2"), awaitSent("UniAdShow", 2));
        // No width or height in the arguments, so the network received 400 and 800.
        assertEquals("[400, 800]", Arrays.toString(fake.size));

        call("UniAdFlowShow", "{\"postId\":\"info_flow\"}");
        started(FlowAdHotUniAct.class);
        // The flow show gets the same default size.
        assertEquals("[400, 800]", Arrays.toString(fake.size));
    }

    @Test
    public void flowScreenFinishesAfterTheLastCloseOrAFailedRenderOrLoad() throws Exception {
        FakeNetwork fake = fakeNetwork();
        call("UniAdFlowShow", "{\"postId\":\"info_flow\"}");
        FlowAdHotUniAct flow = (FlowAdHotUniAct) started(FlowAdHotUniAct.class);
        assertEquals(2, ((ViewGroup) flow.findViewById(R.id.vg_content)).getChildCount());
        // Closing the first of two ads leaves the screen open; 100 ms of running shows that it
        // stays.
        fake.rendered.get(0).onAdClose();
        DartHost.runUntil(() -> false, 100);
        assertFalse(flow.isFinishing());
        fake.rendered.get(1).onAdClose();
        DartHost.runUntil(flow::isFinishing, 1000);
        assertEquals(Arrays.asList("true 点击关闭", "true 点击关闭"), sent("UniAdFlowShow"));

        // One ad that fails to render closes the screen.
        call("UniAdFlowShow", "{\"postId\":\"info_flow\"}");
        FlowAdHotUniAct second = (FlowAdHotUniAct) started(FlowAdHotUniAct.class);
        // Index 2 is the second screen's first ad; a render error with text null pushes code 7
        // with empty text and closes the screen.
        fake.rendered.get(2).onError("null", 7);
        DartHost.runUntil(second::isFinishing, 1000);
        assertEquals("false ErrorCode:7 ", sent("UniAdFlowShow").get(2));

        // A load no network fills is the flow screen's result too, not the reward video's.
        FeatureManager.instance.featureMap.clear();
        // With no networks left, the flow load fails at once.
        call("UniAdFlowShow", "{\"postId\":\"info_flow\"}");
        assertTrue(started(FlowAdHotUniAct.class).isFinishing());
        assertEquals("false ErrorCode:-5006 所有渠道加载失败", sent("UniAdFlowShow").get(3));
        assertTrue(sent("UniAdShow").isEmpty());
    }
}

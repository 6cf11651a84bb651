/*
 * Robolectric tests that drive the ad layer through UniAdManager's static calls, configured from
 * stubs/adconfig.json. setUp gives each test a fresh FeatureManager, points init at the file's URI
 * and waits until the pulled config is stored, so every test starts with csj enabled from that
 * file. Tests that need other settings edit a JSONObject copy of the file and apply it with
 * ConfigManager.applyConfig. Results are read from Recorder's ordered callback names, polled with
 * DartHost.runUntil.
 */
package io.dcloud.adnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.RuntimeEnvironment;

import com.leaf.jinpai.DartHost;

import io.dcloud.ad.AdErrorCode;
import io.dcloud.ad.ConfigPullTask;
import io.dcloud.ad.CsjFeatureImpl;
import io.dcloud.ad.CsjRewardInteractionListener;
import io.dcloud.ad.CsjRewardLoadListener;
import io.dcloud.adnative.feature.AbsFeature;
import io.dcloud.adnative.feature.FeatureManager;
import io.dcloud.adnative.store.ConfigManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad mediation layer through UniAdManager, with the CSJ (and KS) stand-ins and stubs/adconfig.json. */
@RunWith(RobolectricTestRunner.class)
public class UniAdManagerTest {
    /**
     * A relative path, resolved against the working directory the tests run in.
     */
    static final File CONFIG_FILE = new File("stubs/adconfig.json");

    private Application app;
    private Activity activity;
    private AbsFeature csj;
    private FrameLayout container;

    static String shippedConfig() throws Exception {
        return new String(Files.readAllBytes(CONFIG_FILE.toPath()), StandardCharsets.UTF_8);
    }

    @Before
    public void setUp() {
        // Replacing the singleton drops the features earlier tests enabled, and csj is fetched
        // from the new instance so later casts read the feature that is in use.
        FeatureManager.instance = new FeatureManager();
        csj = FeatureManager.instance.featureMap.get("csj");
        app = RuntimeEnvironment.getApplication();
        UniAdManager.Config config = UniAdManager.obtainDefaultConfig("jinpai", "key");
        // A file URI makes the pull read the local config file rather than the network.
        config.configUrl = CONFIG_FILE.toURI().toString();
        UniAdManager.init(app, config);
        // init pulls off the test thread, so the test waits up to 3 s for the config text to be
        // stored under ConfigPullTask.KEY.
        DartHost.runUntil(() -> ConfigManager.getPullValue(app, ConfigPullTask.KEY) != null, 3000);
        // A plain AppCompatActivity serves as the host activity for the show calls.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static UniAdManager.AwardVideoOption award(String posId) {
        UniAdManager.AwardVideoOption option = new UniAdManager.AwardVideoOption();
        option.awardPosId = posId;
        option.adWidth = 400;
        option.adHeight = 800;
        return option;
    }

    private static UniAdManager.InterScreenVideoOption inter(String posId) {
        UniAdManager.InterScreenVideoOption option = new UniAdManager.InterScreenVideoOption();
        option.adPosId = posId;
        return option;
    }

    private static UniAdManager.InfoFlowOption flow(String posId) {
        UniAdManager.InfoFlowOption option = new UniAdManager.InfoFlowOption();
        option.count = 3;
        option.adPosId = posId;
        option.adWidth = 400;
        option.adHeight = 800;
        return option;
    }

    /**
     * Puts a new FrameLayout with a generated id in as the content view, shows the splash in it
     * and returns the recorder; container is updated so tests can count its children.
     */
    private Recorder showSplash() {
        container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        UniAdManager.SplashOption option = new UniAdManager.SplashOption();
        option.expectPXWidth = 1080;
        option.expectPXHeight = 1920;
        Recorder splash = new Recorder();
        UniAdManager.showSplashAD(option, container, splash);
        // && binds tighter than ||, so the wait ends on onAdTimeOver, or on a non-empty list whose
        // first entry is a load error.
        DartHost.runUntil(() -> splash.has("onAdTimeOver") || !splash.calls.isEmpty() && splash.calls.get(0).startsWith("onLoadError"), 3000);
        return splash;
    }

    @Test
    public void initPullsTheConfigFromItsUrlAndKeepsIt() throws Exception {
        assertTrue(csj.enabled);
        assertFalse(FeatureManager.instance.featureMap.get("gdt").enabled);
        // The stored text must equal the file byte for byte.
        assertEquals(shippedConfig(), ConfigManager.getPullValue(app, ConfigPullTask.KEY));

        // A later start applies the kept config at once, without a pull.
        FeatureManager.instance = new FeatureManager();
        UniAdManager.init(app, UniAdManager.obtainDefaultConfig("jinpai", "key"));
        assertTrue(FeatureManager.instance.featureMap.get("csj").enabled);
        assertEquals("splash", UniAdManager.currentConfig.splash_adpid_id);
    }

    @Test
    public void splashIsLoadedShownAndTimesOver() {
        Recorder splash = showSplash();
        assertEquals(Arrays.asList("onAdShow", "onAdTimeOver"), splash.calls);
        // The shown splash adds exactly one child to the container.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void splashTriesTheNetworksInPspSlotOrder() throws Exception {
        JSONObject config = new JSONObject(shippedConfig());
        // Giving ks an app id enables it.
        config.getJSONObject("appid").put("ks", "90001");
        // splash is the same object held inside config, so the later puts on splash change config
        // before resetFeatures applies it again.
        JSONObject splash = config.getJSONObject("splash").put("_psp_", "ks,csj").put("ks", "0");
        // ks (slot 0) has a position id its SDK refuses, so csj (slot 1) shows.
        assertTrue(ConfigManager.applyConfig(config.toString()));
        assertEquals(Arrays.asList("onAdShow", "onAdTimeOver"), showSplash().calls);
        // A non-null splashAd shows that csj loaded the ad that was shown.
        assertNotNull(((CsjFeatureImpl) csj).splashAd);

        // A ks that loads wins its slot, and csj is not asked.
        splash.put("ks", "123");
        resetFeatures(config);
        assertEquals(Arrays.asList("onAdShow", "onAdTimeOver"), showSplash().calls);
        // csj is a new feature after resetFeatures, so a null splashAd means csj was never asked
        // this time.
        assertNull(((CsjFeatureImpl) csj).splashAd);

        // With no slot left, the splash fails.
        splash.put("_psp_", "ks").put("ks", "0");
        resetFeatures(config);
        // When every slot fails, one load error with the AD_LOAD_ALL_FAIL code is the only
        // callback, with no show.
        assertEquals(Collections.singletonList("onLoadError:" + AdErrorCode.AD_LOAD_ALL_FAIL.code), showSplash().calls);

        // A ks slot id that is not a number fails that network, and csj shows.
        splash.put("_psp_", "ks,csj").put("ks", "abc");
        resetFeatures(config);
        assertEquals(Arrays.asList("onAdShow", "onAdTimeOver"), showSplash().calls);
    }

    /**
     * Rebuilds the features and applies the edited config again, refreshing csj so the test's
     * casts read the new instance.
     */
    private void resetFeatures(JSONObject config) {
        FeatureManager.instance = new FeatureManager();
        csj = FeatureManager.instance.featureMap.get("csj");
        assertTrue(ConfigManager.applyConfig(config.toString()));
    }

    @Test
    public void rewardVideoIsLoadedThenShown() {
        Recorder listener = new Recorder();
        UniAdManager.showAwardVideo(activity, award("reward_video"), listener);
        DartHost.runUntil(() -> listener.has("onHandleClose"), 3000);
        // A full reward run reports the show, the completion, the reward and then the close, in
        // that order.
        assertEquals(Arrays.asList("onADShow", "onVideoComplete", "onRewardGet", "onHandleClose"), listener.calls);

        // A reward the network did not verify is not granted.
        Recorder unverified = new Recorder();
        // Builds the reward listener chain by hand so that onRewardVerify can be called with
        // verify set to false; no callback is expected, not even an error.
        new CsjRewardInteractionListener(new CsjRewardLoadListener((CsjFeatureImpl) csj, unverified, null, activity))
                .onRewardVerify(false, 0, "", 40001, "reward not verified");
        assertTrue(unverified.calls.isEmpty());
    }

    @Test
    public void preloadedRewardVideoIsShownFirstToThePreloadListener() {
        Recorder preload = new Recorder();
        UniAdManager.doPreloadAwardVideo(app, award("reward_video"), preload);
        // The preload is done once csj holds preloadRewardVideoAd.
        DartHost.runUntil(() -> ((CsjFeatureImpl) csj).preloadRewardVideoAd != null, 3000);

        Recorder show = new Recorder();
        UniAdManager.showAwardVideo(activity, award("reward_video"), show);
        DartHost.runUntil(() -> preload.has("onHandleClose"), 3000);
        assertEquals(Arrays.asList("onADShow", "onVideoComplete", "onRewardGet", "onHandleClose"), preload.calls);
        // The preloaded ad's callbacks go to the preload listener, and the listener given to
        // showAwardVideo receives nothing.
        assertTrue(show.calls.isEmpty());
        // The show is reported with the preloaded ad's ids.
        String report = ShadowLog.getLogsForTag("AdReporter").stream().map(l -> l.msg)
                .filter(m -> m.contains("\"action\":\"show\"")).reduce((a, b) -> b).get();
        // The report must carry the network adpid that the config maps reward_video to for csj,
        // together with the uni id reward_video.
        assertTrue(report, report.contains("\"adpid\":\"945000001\",\"uniAdpid\":\"reward_video\""));
    }

    @Test
    public void interstitialIsLoadedThenShown() {
        Recorder listener = new Recorder();
        UniAdManager.showInterScreenVideo(activity, inter("inter_screen"), listener);
        DartHost.runUntil(() -> listener.has("onPageClose"), 3000);
        assertEquals(Arrays.asList("onADStart", "onPageClose"), listener.calls);
    }

    @Test
    public void infoFlowAdsAreLoadedAndRender() {
        Recorder listener = new Recorder();
        UniAdManager.showInfoFlow(activity, flow("info_flow"), listener);
        DartHost.runUntil(() -> listener.ads != null, 3000);
        // Three ads are requested, and exactly one comes back.
        assertEquals(1, listener.ads.size());

        Recorder render = new Recorder();
        listener.ads.get(0).render(activity, render);
        DartHost.runUntil(() -> render.has("onAdShow"), 3000);
        // The view is handed over before onAdShow.
        assertEquals(Arrays.asList("viewObtained", "onAdShow"), render.calls);
        assertNotNull(render.view);
    }

    @Test
    public void ksInfoFlowSlotIdThatIsNotANumberFailsThatNetwork() throws Exception {
        JSONObject config = new JSONObject(shippedConfig());
        config.getJSONObject("appid").put("ks", "90001");
        config.getJSONObject("adpids").put("info_flow", new JSONObject().put("", "abc"));
        assertTrue(ConfigManager.applyConfig(config.toString()));
        Recorder flow = new Recorder();
        UniAdManager.showInfoFlow(activity, flow("info_flow"), flow);
        DartHost.runUntil(() -> !flow.calls.isEmpty(), 3000);
        // ks cannot use the position id, and the only result is a single AD_LOAD_ALL_FAIL error.
        assertEquals(Collections.singletonList("onError:" + AdErrorCode.AD_LOAD_ALL_FAIL.code), flow.calls);
    }

    @Test
    public void postIdMissingFromTheConfigReachesTheFailureCallbacksOnce() throws Exception {
        // With ks enabled too, each network fails in turn; csj both calls onFailed and returns false.
        JSONObject config = new JSONObject(shippedConfig());
        config.getJSONObject("appid").put("ks", "90001");
        assertTrue(ConfigManager.applyConfig(config.toString()));
        assertTrue(FeatureManager.instance.featureMap.get("ks").enabled);

        Recorder award = new Recorder();
        UniAdManager.showAwardVideo(activity, award("no_such_post"), award);
        Recorder inter = new Recorder();
        UniAdManager.showInterScreenVideo(activity, inter("no_such_post"), inter);
        Recorder flow = new Recorder();
        UniAdManager.showInfoFlow(activity, flow("no_such_post"), flow);
        Recorder preload = new Recorder();
        UniAdManager.doPreloadAwardVideo(app, award("no_such_post"), preload);
        // The condition is never true, so this is a fixed 300 ms wait that gives every async
        // callback time to arrive before the lists are checked for exactly one entry each.
        DartHost.runUntil(() -> false, 300);

        String missing = "onError:" + AdErrorCode.AD_LOSS_INIT_CONFIG.code;
        // Award and interstitial report AD_LOSS_INIT_CONFIG, while info flow and preload report
        // AD_LOAD_ALL_FAIL; each is reported once even though two networks fail.
        assertEquals(Collections.singletonList(missing), award.calls);
        assertEquals(Collections.singletonList(missing), inter.calls);
        String allFail = "onError:" + AdErrorCode.AD_LOAD_ALL_FAIL.code;
        assertEquals(Collections.singletonList(allFail), flow.calls);
        assertEquals(Collections.singletonList(allFail), preload.calls);
    }

    @Test
    public void pxToDpRoundsToTheNearestDp() {
        Configuration configuration = new Configuration(app.getResources().getConfiguration());
        // 440 dpi divided by the base 160 gives 2.75.
        configuration.densityDpi = 440; // density 2.75
        Context context = app.createConfigurationContext(configuration);
        // Truncating would give 392 for both widths, so 393 here shows the result is rounded to
        // the nearest dp.
        assertEquals(393, CsjFeatureImpl.pxToDp(context, 1080)); // 392.7
        assertEquals(392, CsjFeatureImpl.pxToDp(context, 1079)); // 392.4
    }
}

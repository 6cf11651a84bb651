/*
 * Tests for ConfigManager: applyConfig turning the ad config into FeatureManager features and
 * UniAdManager.currentConfig, pullConfigDaily's once-a-day pull, ConfigPullTask's failure path and
 * MiitHelper's single listener call. setUp resets both static holders and reads
 * stubs/adconfig.json into shipped, which tests apply as it is or edit as a JSONObject first.
 * Pulls run through FeatureManager's task runner, so tests wait with DartHost.runUntil before
 * reading the stored pull value.
 */
package io.dcloud.adnative.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.leaf.jinpai.DartHost;

import io.dcloud.ad.AdReporter;
import io.dcloud.ad.ConfigPullTask;
import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.feature.AbsFeature;
import io.dcloud.adnative.feature.FeatureManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ConfigManager's apply and daily pull with stubs/adconfig.json, and MiitHelper with the MIIT stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private static final File CONFIG_FILE = new File("stubs/adconfig.json");

    private Application app;
    private String shipped;

    @Before
    public void setUp() throws Exception {
        FeatureManager.instance = new FeatureManager();
        // A new Config drops any configUrl or adpid info left by earlier tests.
        UniAdManager.currentConfig = new UniAdManager.Config();
        app = RuntimeEnvironment.getApplication();
        shipped = new String(Files.readAllBytes(CONFIG_FILE.toPath()), StandardCharsets.UTF_8);
    }

    private static AbsFeature feature(String key) {
        return FeatureManager.instance.featureMap.get(key);
    }

    @Test
    public void applyConfigEnablesTheNamedNetworksWithTheirSplashSlots() throws Exception {
        assertTrue(ConfigManager.applyConfig(shipped));
        AbsFeature csj = feature("csj");
        assertTrue(csj.enabled);
        assertEquals("5001121", csj.appId);
        assertEquals("887000001", csj.splashAdpid);
        // Slot 0 is csj's place in the file's _psp_ order; its weight is read as 100.
        assertEquals(0, csj.splashSlot);
        assertEquals(100, csj.splashWeight);
        assertFalse(feature("gdt").enabled);
        assertFalse(feature("ks").enabled);
        assertEquals("splash", UniAdManager.currentConfig.splash_adpid_id);
        assertEquals("945000001", UniAdManager.currentConfig.adpidInfoObject.getJSONObject("reward_video").getString("csj"));
    }

    @Test
    public void applyConfigRejectsEmptyOrIncompleteConfigs() throws Exception {
        assertFalse(ConfigManager.applyConfig(""));
        // This config has no splash block, so it is rejected.
        assertFalse(ConfigManager.applyConfig("{\"appid\":{\"csj\":\"1\"},\"adpids\":{}}"));
        // Here appid is a string, not an object, so the config is rejected.
        assertFalse(ConfigManager.applyConfig("{\"appid\":\"x\",\"adpids\":{},\"splash\":{}}"));
        // None of the three rejected configs has enabled csj.
        assertFalse(feature("csj").enabled);

        // A bad splash block fails, yet the networks and adpids are applied.
        JSONObject config = new JSONObject(shipped);
        // Removing _psp_ and replacing adpids with a non-object leaves csj enabled but with
        // splashSlot -1 and no adpid info, as the next lines check.
        config.getJSONObject("splash").remove("_psp_");
        config.put("adpids", "not json");
        assertFalse(ConfigManager.applyConfig(config.toString()));
        assertTrue(feature("csj").enabled);
        assertEquals(-1, feature("csj").splashSlot);
        assertNull(UniAdManager.currentConfig.adpidInfoObject);
    }

    @Test
    public void applyConfigMapsAppKeysSlotsAndWeights() throws Exception {
        JSONObject config = new JSONObject(shipped);
        // gdt gets an empty app id, so it stays disabled even though the splash block lists a
        // position id for it.
        config.put("appid", new JSONObject().put("csj", "1").put("ks", "2").put("gdt", ""));
        config.put("appKey", new JSONObject().put("ks", "k2"));
        config.getJSONObject("splash").put("_psp_", "ks,csj").put("ks", "3").put("gdt", "4");
        assertTrue(ConfigManager.applyConfig(config.toString()));
        assertEquals("k2", feature("ks").appKey);
        assertEquals(0, feature("ks").splashSlot);
        assertEquals(1, feature("csj").splashSlot);
        // ks takes slot 0 from its first place in _psp_, yet its splash weight is read as 0.
        assertEquals(0, feature("ks").splashWeight);
        assertFalse(feature("gdt").enabled);
        // A network that is not enabled keeps splashSlot -1.
        assertEquals(-1, feature("gdt").splashSlot);
    }

    @Test
    public void pullConfigDailyPullsThroughConfigPullTaskOnANewDay() throws Exception {
        UniAdManager.currentConfig.configUrl = CONFIG_FILE.toURI().toString();
        // The day is stored in this yyyy-MM-dd form.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // The first run only notes the day.
        ConfigManager.pullConfigDaily(app);
        // The first call only stores today and pulls nothing.
        assertEquals(today, AdReporter.getValue(app, "PULL_CONFIG_TIME_KEY"));
        assertNull(ConfigManager.getPullValue(app, ConfigPullTask.KEY));

        // An old stored day makes the next call pull.
        AdReporter.setValue(app, "PULL_CONFIG_TIME_KEY", "2000-01-01");
        ConfigManager.pullConfigDaily(app);
        assertEquals(today, AdReporter.getValue(app, "PULL_CONFIG_TIME_KEY"));
        // The day is stored at once, while the pulled text arrives later from the task.
        DartHost.runUntil(() -> ConfigManager.getPullValue(app, ConfigPullTask.KEY) != null, 3000);
        assertEquals(shipped, ConfigManager.getPullValue(app, ConfigPullTask.KEY));
        // The pulled config is also applied, which enables csj.
        assertTrue(feature("csj").enabled);
    }

    @Test
    public void aFailedPullKeepsNothingAndReportsTheError() {
        UniAdManager.currentConfig.configUrl = new File("stubs/no-such-config.json").toURI().toString();
        List<String> errors = new ArrayList<>();
        // The task is run directly with a URL to a file that does not exist; the listener records
        // "done" or the error text.
        FeatureManager.instance.runTask(new ConfigPullTask(app, new ConfigManager.IConfigUpdateListener() {
            @Override
            public void onDone() {
                errors.add("done");
            }

            @Override
            public void onException(String error) {
                errors.add(error);
            }
        }));
        DartHost.runUntil(() -> !errors.isEmpty(), 3000);
        // Exactly one callback arrives, and it is the error, not onDone.
        assertEquals(1, errors.size());
        assertFalse("done".equals(errors.get(0)));
        // A failed pull stores nothing under the pull key.
        assertNull(ConfigManager.getPullValue(app, ConfigPullTask.KEY));
    }

    @Test
    public void miitHelperReportsTheIdsThroughTheListener() {
        List<String> ids = new ArrayList<>();
        // The listener records the value and the supported flag joined by a slash.
        boolean ok = new MiitHelper((value, supported) -> ids.add(value + "/" + supported)).initSdk(app);
        // initSdk returns false here, yet the listener is still called once, with supported false.
        assertFalse(ok);
        assertEquals(1, ids.size());
        assertEquals("||/false", ids.get(0));
    }
}

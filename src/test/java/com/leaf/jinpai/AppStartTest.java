/*
 * Robolectric tests of app start-up: the launcher SplashActivity runs until it starts
 * MainActivity, and the started intent then drives a MainActivity whose plugin channels are
 * queried through DartHost.call. The helper splashOpens keeps the splash activity in the shown
 * field, so a test can still inspect the splash's views after it has returned. Each test sets up
 * the ad layer before the splash runs, either by replacing FeatureManager.instance or by calling
 * UniAdManager.init, which controls whether the splash finds an ad to show.
 */
package com.leaf.jinpai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.feature.FeatureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainActivityWhosePluginsAnswer() {
        // The application Robolectric creates must be the one App keeps as its static instance, so
        // any code that reaches App.Companion.getInstance() sees the test application.
        assertSame(RuntimeEnvironment.getApplication(), App.Companion.getInstance());

        // No ad config yet: the splash fails to load and goes on to MainActivity.
        FeatureManager.instance = new FeatureManager();
        Intent next = splashOpens();
        // Building MainActivity from the splash's own intent replays the real launch, and setup
        // takes it through create, start and resume before the channel calls.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // DartHost.call sends a method call on the named channel and waits up to 2000 ms for the
        // reply; null is passed because this method takes no arguments.
        DartHost.Reply version = DartHost.call(main, "uni_ad", "getPlatformVersion", null, 2000);
        assertTrue(String.valueOf(version.value).startsWith("Android "));
        DartHost.Reply build = DartHost.call(main, "nati", "appbuild", new java.util.HashMap<>(), 2000);
        // String.valueOf makes the check pass whether appbuild answers with the number 1 or with
        // the text "1".
        assertEquals("1", String.valueOf(build.value));
        controller.destroy();
    }

    @Test
    public void launcherShowsTheSplashAdOfTheConfigTheManifestNamesThenOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // The default config is used with no configUrl override, and enabling the csj feature
        // happens off the test thread, so the next line polls for it for up to 3000 ms.
        UniAdManager.init(app, UniAdManager.obtainDefaultConfig("jinpai", "key"));
        DartHost.runUntil(() -> FeatureManager.instance.featureMap.get("csj").enabled, 3000);
        splashOpens();
        // shown still holds the finished splash activity, so its view tree can be read after
        // splashOpens returns.
        ViewGroup container = shown.findViewById(R.id.ll_splash_container);
        assertEquals(1, container.getChildCount());
        // The splash ad covers its whole container.
        assertTrue(container.getHeight() > 0);
        assertEquals(container.getHeight(), container.getChildAt(0).getHeight());
    }

    /**
     * The splash activity built by the latest splashOpens call; it is null until the first call.
     */
    private Activity shown;

    /** Runs the launcher's SplashActivity until it opens MainActivity, and returns that intent. */
    private Intent splashOpens() {
        shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The lambda both polls and stores: getNextStartedActivity removes the intent it returns,
        // so the array is the only place the intent survives to be returned. The 10000 ms limit
        // leaves room for the splash to wait on its ad first.
        DartHost.runUntil(() -> (next[0] = shadowOf(shown).getNextStartedActivity()) != null, 10000);
        assertNotNull("the splash screen opened nothing", next[0]);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The splash must finish itself after starting MainActivity, so it does not stay on the
        // back stack.
        assertTrue(shown.isFinishing());
        return next[0];
    }
}

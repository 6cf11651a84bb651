package com.leaf.jinpai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainActivityWhosePluginsAnswer() {
        assertSame(RuntimeEnvironment.getApplication(), App.Companion.getInstance());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        DartHost.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000);
        assertNotNull("the splash screen opened nothing", next[0]);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        DartHost.Reply version = DartHost.call(main, "uni_ad", "getPlatformVersion", null, 2000);
        assertTrue(String.valueOf(version.value).startsWith("Android "));
        DartHost.Reply build = DartHost.call(main, "nati", "appbuild", new java.util.HashMap<>(), 2000);
        assertEquals("1", String.valueOf(build.value));
    }
}

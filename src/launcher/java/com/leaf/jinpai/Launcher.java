package com.leaf.jinpai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the app in its host (Robolectric). App starts, the launcher SplashActivity runs
 * until it opens MainActivity, whose engine registers the plugins; then it plays Dart from the
 * file named by -Dcalls, one call a line: {@code channel method {json arguments}}. It prints each
 * reply and every message native code sends to Dart, and runs the app's own screens a call opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final long TIMEOUT_MS = Long.getLong("timeout", 3000);

    @Test
    public void start() throws Exception {
        System.out.println("App started: " + App.Companion.getInstance());
        // The user answers the permission prompts with yes.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        DartHost.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000);
        if (next[0] == null) {
            throw new AssertionError("the splash screen opened nothing");
        }
        System.out.println("SplashActivity opened " + next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        main.getFlutterEngine().getDartExecutor().onSend = message -> System.out.println("  to Dart: " + message);

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            Object arguments = parts.length > 2 ? DartHost.decode(parts[2]) : null;
            System.out.println("call " + parts[0] + " " + parts[1] + " " + (arguments == null ? "" : arguments));
            DartHost.Reply reply = DartHost.call(main, parts[0], parts[1], arguments, TIMEOUT_MS);
            System.out.println("  reply: " + reply);
            runOpenedScreens(main);
            DartHost.runUntil(() -> false, 500);
        }
    }

    /** Runs the app's own screens that the activity started. */
    private static void runOpenedScreens(Activity from) throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(from.getPackageName())) {
                System.out.println("  started: " + intent);
                continue;
            }
            System.out.println("  screen: " + intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
            DartHost.runUntil(screen::isFinishing, TIMEOUT_MS);
            System.out.println("  screen " + (screen.isFinishing() ? "finished" : "still open"));
        }
    }
}

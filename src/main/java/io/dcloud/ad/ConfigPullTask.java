/*
 * Fetches the ad config text, hands it to ConfigManager.applyConfig and, only when it is accepted,
 * stores it with AdReporter.setValue. A fetch error or a rejected config ends run early, and every
 * outcome reaches the optional listener through done on the main looper.
 */
package io.dcloud.ad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.store.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the ad config from the URL that UniAdManager's config names (configUrl: an http(s) or a
 * file URL), applies it with ConfigManager.applyConfig and, when it applies, keeps it for
 * ConfigManager.getPullValue(context, KEY). The listener, if any, hears the outcome on the main
 * looper.
 */
public class ConfigPullTask implements Runnable {
    /**
     * Storage name: run saves under "ConfigManager_PULL_" + KEY, and UniAdManager.init reads it
     * back with ConfigManager.getPullValue(application, KEY).
     */
    public static final String KEY = "config";

    public final Application application;
    /**
     * May be null, in which case done posts nothing.
     */
    public final ConfigManager.IConfigUpdateListener listener;

    public ConfigPullTask(Application application) {
        this(application, null);
    }

    public ConfigPullTask(Application application, ConfigManager.IConfigUpdateListener listener) {
        this.application = application;
        this.listener = listener;
    }

    @Override
    public void run() {
        String config;
        try {
            config = read(UniAdManager.currentConfig.configUrl);
        } catch (IOException e) {
            done("配置拉取失败: " + e);
            return;
        }
        // Storing only after this check means a saved config is always one that applyConfig
        // accepted.
        if (!ConfigManager.applyConfig(config)) {
            done("配置无效");
            return;
        }
        AdReporter.setValue(application, "ConfigManager_PULL_" + KEY, config);
        done(null);
    }

    private static String read(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // Both limits are 10000 ms, so a stalled connect or read ends in an IOException and
        // reaches done as an error.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding after the whole body is collected keeps a multi-byte UTF-8 character split
            // across two 4096-byte chunks intact.
            return out.toString("UTF-8");
        }
    }

    private void done(final String error) {
        if (listener == null) {
            return;
        }
        // Posting moves the callback to the main thread whatever thread run is on; init's onDone
        // starts the network SDKs there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onDone();
                } else {
                    listener.onException(error);
                }
            }
        });
    }
}

package io.dcloud.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.feature.FeatureManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad layer's store (values kept in the app's preferences) and its ad event reports.
 */
public class AdReporter {
    private static final String TAG = "AdReporter";
    private static final String PREFS_NAME = "uni_ad";

    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True for null and for text of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The app name given to UniAdManager's config, else the app's label.
     */
    public static String getAppName(Context context) {
        String appName = UniAdManager.currentConfig.appName;
        if (!isEmpty(appName)) {
            return appName;
        }
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Sends one ad event (the network's type code, the AdAction, the network's slot id and the
     * app's ad position id) as JSON to the report URL of UniAdManager's config, off the main
     * thread. Without a report URL the event is only logged.
     */
    public static void report(Context context, String adType, String action, String code, String message,
                              JSONObject extra, String ext, String adpid, String uniAdpid) {
        final JSONObject event = new JSONObject();
        try {
            event.put("app", context.getPackageName())
                    .put("appKey", UniAdManager.currentConfig.appKey)
                    .put("type", adType)
                    .put("action", action)
                    .put("code", code)
                    .put("message", message)
                    .put("extra", extra)
                    .put("ext", ext)
                    .put("adpid", adpid)
                    .put("uniAdpid", uniAdpid)
                    .put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, event.toString());
        final String reportUrl = UniAdManager.currentConfig.reportUrl;
        if (isEmpty(reportUrl)) {
            return;
        }
        FeatureManager.instance.runTask(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(event.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    Log.i(TAG, "report " + connection.getResponseCode());
                    connection.disconnect();
                } catch (IOException e) {
                    Log.e(TAG, "report failed", e);
                }
            }
        });
    }
}

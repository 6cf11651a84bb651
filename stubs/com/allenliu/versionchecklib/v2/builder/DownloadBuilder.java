// Replacement for AllenVersionChecker's DownloadBuilder: downloads the update's URL into the app's files dir on a background thread.
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {
    private final UIData data;

    public DownloadBuilder(UIData data) {
        this.data = data;
    }

    /** No dialog is shown either way. */
    public DownloadBuilder setSilentDownload(boolean silent) {
        // The flag is dropped here, while the real library uses it to decide whether to show its
        // update dialog before downloading.
        return this;
    }

    /** Saves to files/<last path segment of the URL> ("update.apk" when it has none). */
    public void executeMission(Context context) {
        final String url = data.downloadUrl;
        String name = Uri.parse(url).getLastPathSegment();
        name = name == null ? "" : new File(name).getName();
        final File target = new File(context.getFilesDir(), name.isEmpty() ? "update.apk" : name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(target.getPath() + ".part");
                try {
                    download(url, part);
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot rename to " + target);
                    }
                } catch (Exception e) {
                    part.delete();
                    Log.e("AllenVersionChecker", "download failed: " + url, e);
                }
            }
        }).start();
    }

    private static void download(String url, File to) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(to)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        } finally {
            conn.disconnect();
        }
    }
}

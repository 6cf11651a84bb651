// Stand-in for Umeng share's ShareAction: with no platform app installed nothing is shared, so share answers onError unless a test set a result.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static volatile boolean nextShared;
    /** The last action shared, for tests to read what was sent. */
    public static volatile ShareAction lastShared;

    public UMWeb media;
    public UMImage extra;
    public SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /** Test hook: when true, the next share answers onResult instead of onError. */
    public static void setNextResult(boolean shared) {
        nextShared = shared;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withExtra(UMImage image) {
        extra = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Answers on the main thread: onStart, then onResult or onError. */
    public void share() {
        lastShared = this;
        final boolean shared = nextShared;
        nextShared = false;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (shared) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new Throwable("没有安装应用"));
                }
            }
        });
    }
}

// Stand-in for the Suyi ad SDK's reward video: a post id fills with one placeholder ad; show() plays exposed, video complete, reward, closed.
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.admobiletop.adsuyi.ADSuyiSdk;

public class ADSuyiRewardVodAd {

    private final Activity activity;
    private Listener listener;
    private String sceneId;
    private boolean loaded;

    public ADSuyiRewardVodAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /** Fails with onAdFailed when the SDK was not initialised or the post id is empty; needs a listener. */
    public void loadAd(String postId) {
        Listener l = listener;
        if (l == null) {
            return;
        }
        if (TextUtils.isEmpty(ADSuyiSdk.getAppId())) {
            post(() -> l.onAdFailed(-1, "sdk not initialised"));
        } else if (TextUtils.isEmpty(postId)) {
            post(() -> l.onAdFailed(-2, "post id is empty"));
        } else {
            post(() -> {
                loaded = true;
                l.onAdReceive(this);
            });
        }
    }

    /** Shows the loaded ad once; without one it does nothing. */
    public void show() {
        Listener l = listener;
        if (!loaded || l == null) {
            return;
        }
        loaded = false;
        post(l::onAdExpose, l::onVideoComplete, l::onReward, l::onAdClose);
    }

    private static void post(Runnable... steps) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            handler.post(step);
        }
    }

    public interface Listener {
        void onAdReceive(ADSuyiRewardVodAd ad);

        void onAdExpose();

        void onReward();

        void onVideoComplete();

        void onAdClose();

        void onAdFailed(int code, String message);
    }
}

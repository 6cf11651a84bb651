package io.dcloud.adnative.feature;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import io.dcloud.ad.AdType;
import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.model.IPreloadAwardVideoListener;
import io.dcloud.adnative.model.IShowAwardVideoListener;
import io.dcloud.adnative.model.IShowDrawInfoFlowListener;
import io.dcloud.adnative.model.IShowFullScreenVideoListener;
import io.dcloud.adnative.model.IShowInfoFlowListener;
import io.dcloud.adnative.model.IShowInterScreenVideoListener;
import io.dcloud.adnative.model.ISplashADListener;

/**
 * One ad network (provider) of the mediation layer. ConfigManager.applyConfig sets the fields from
 * the ad config; UniAdManager starts the enabled features and calls their load and show methods.
 * A load method returns false when it sent no request.
 */
public abstract class AbsFeature {

    /**
     * The network's app id and key from the config's appid and appKey blocks.
     */
    public String appId = "";
    public String appKey = "";

    /**
     * Set by applyConfig: a non-empty appid and isSupported().
     */
    public boolean enabled = false;

    /**
     * The network's splash slot id, its place in the splash order (_psp_; -1 when it takes no
     * part), and its _w_ weight and _m_ mode.
     */
    public String splashAdpid = "";
    public int splashSlot = -1;
    public int splashWeight = 0;
    public int splashMode = 0;

    public abstract void initSdk(Application application);

    public abstract boolean isSdkAvailable();

    /**
     * Whether the network can run here at all: its SDK is present.
     */
    public boolean isSupported() {
        return isSdkAvailable();
    }

    public abstract boolean isSupported(AdType adType);

    /**
     * Text put before the network's error messages; by default its feature name.
     */
    public String getProviderName() {
        return getFeatureName();
    }

    public String getFeatureName() {
        return "";
    }

    /**
     * Called with the Application before initSdk.
     */
    public void onAttachContext(Context context) {
    }

    public abstract void loadSplash(int width, int height, ViewGroup adContainer, ISplashADListener splashListener, LoadSplashListener loadSplashListener);

    /**
     * Shows the ad a successful loadSplash kept.
     */
    public abstract void showSplash(ViewGroup adContainer, ISplashADListener splashListener);

    public abstract boolean loadAwardVideo(Activity activity, int width, int height, IShowAwardVideoListener showADListener, String uniAdpId, UniAdManager.ADLoadStatusListener loadListener);

    public abstract boolean showAwardVideo(Activity activity);

    public abstract boolean preloadAwardVideo(Application application, int width, int height, IPreloadAwardVideoListener listener, String uniAdpId, UniAdManager.ADLoadStatusListener loadListener);

    /**
     * Shows a preloaded rewarded video; false when none is waiting.
     */
    public abstract boolean showPreloadedAwardVideo(Activity activity);

    public abstract boolean loadInterScreenVideo(Activity activity, IShowInterScreenVideoListener listener, String uniAdpId, UniAdManager.ADLoadStatusListener loadListener);

    public abstract boolean showInterScreenVideo(Activity activity, IShowInterScreenVideoListener listener);

    public abstract boolean loadFullScreenVideo(Activity activity, IShowFullScreenVideoListener listener, String uniAdpId, UniAdManager.ADLoadStatusListener loadListener);

    public abstract boolean showFullScreenVideo(Activity activity, IShowFullScreenVideoListener listener);

    public abstract boolean loadInfoFlow(Activity activity, int count, int width, int height, IShowInfoFlowListener listener, String uniAdpId, UniAdManager.FlowInfoLoadStatusListener loadListener);

    public abstract boolean loadDrawInfoFlow(Activity activity, int count, int width, int height, IShowDrawInfoFlowListener listener, String uniAdpId, UniAdManager.DrawLoadStatusListener loadListener);

    public abstract void release();

    public void requestPermission(Context context) {
    }

    public void requestPhoneStatePermission(Context context) {
    }

    /**
     * Hooks the features call once an ad is shown (or a full-screen load is sent); a network that
     * needs to act then overrides them.
     */
    public void onSplashShown(Context context) {
    }

    public void onAwardVideoShown(Context context) {
    }

    public void onInterScreenVideoShown(Context context) {
    }

    public void onFullScreenVideoShown(Context context) {
    }

    public void onFullScreenVideoLoad(Context context) {
    }

    /**
     * The outcome of loadSplash: true when an ad is kept for showSplash.
     */
    public interface LoadSplashListener {
        void onLoadDone(boolean success);
    }
}

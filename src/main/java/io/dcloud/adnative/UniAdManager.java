package io.dcloud.adnative;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.ViewGroup;

import io.dcloud.ad.AdErrorCode;
import io.dcloud.ad.AdReporter;
import io.dcloud.ad.AdType;
import io.dcloud.ad.ConfigPullTask;
import io.dcloud.adnative.feature.AbsFeature;
import io.dcloud.adnative.feature.FeatureManager;
import io.dcloud.adnative.model.IDrawInfoFlowAD;
import io.dcloud.adnative.model.IFlowInfoFlowAD;
import io.dcloud.adnative.model.IPreloadAwardVideoListener;
import io.dcloud.adnative.model.IShowAwardVideoListener;
import io.dcloud.adnative.model.IShowInfoFlowListener;
import io.dcloud.adnative.model.IShowInterScreenVideoListener;
import io.dcloud.adnative.model.ISplashADListener;
import io.dcloud.adnative.store.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Entry of the ad mediation layer. init keeps the config and starts the networks the ad config
 * enables; each show tries the enabled networks that support its type one after another until one
 * fills, and reports to the failure callback when none does.
 */
public class UniAdManager {
    private static final String TAG = "UniAdManager";

    /**
     * The application meta-data that names configUrl when the config given to init has none.
     */
    public static final String CONFIG_URL = "io.dcloud.adnative.CONFIG_URL";

    public static Config currentConfig = new Config();

    public static Config obtainDefaultConfig(String appName, String appKey) {
        Config config = new Config();
        config.appName = appName;
        config.appKey = appKey;
        return config;
    }

    /**
     * Keeps config as currentConfig and applies the ad config kept by the last pull, or else pulls
     * it now; the networks it enables are started once it applies. Then the daily pull is due.
     */
    public static void init(final Application application, Config config) {
        if (config.configUrl == null) {
            try {
                config.configUrl = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString(CONFIG_URL);
            } catch (Exception e) {
                Log.w(TAG, "no " + CONFIG_URL, e);
            }
        }
        currentConfig = config;
        String kept = ConfigManager.getPullValue(application, ConfigPullTask.KEY);
        if (!AdReporter.isEmpty(kept) && ConfigManager.applyConfig(kept)) {
            startFeatures(application);
        } else {
            FeatureManager.instance.runTask(new ConfigPullTask(application, new ConfigManager.IConfigUpdateListener() {
                @Override
                public void onDone() {
                    startFeatures(application);
                }

                @Override
                public void onException(String error) {
                    Log.e(TAG, error);
                }
            }));
        }
        ConfigManager.pullConfigDaily(application);
    }

    private static void startFeatures(Application application) {
        for (AbsFeature feature : FeatureManager.instance.featureMap.values()) {
            if (feature.enabled) {
                feature.onAttachContext(application);
                feature.initSdk(application);
            }
        }
    }

    /**
     * The enabled networks that support the type, in featureMap order.
     */
    private static List<AbsFeature> features(AdType adType) {
        List<AbsFeature> list = new ArrayList<>();
        for (AbsFeature feature : FeatureManager.instance.featureMap.values()) {
            if (feature.enabled && feature.isSupported(adType)) {
                list.add(feature);
            }
        }
        return list;
    }

    /**
     * Loads the splash of the networks that hold a slot in the config's _psp_, in slot order: the
     * first that loads is shown, and onLoadError is called when none is left.
     */
    public static void showSplashAD(SplashOption option, ViewGroup container, ISplashADListener listener) {
        List<AbsFeature> list = new ArrayList<>();
        for (AbsFeature feature : features(AdType.SPLASH)) {
            if (feature.splashSlot >= 0) {
                list.add(feature);
            }
        }
        Collections.sort(list, new Comparator<AbsFeature>() {
            @Override
            public int compare(AbsFeature a, AbsFeature b) {
                return Integer.compare(a.splashSlot, b.splashSlot);
            }
        });
        loadSplash(list, 0, option, container, listener);
    }

    private static void loadSplash(final List<AbsFeature> list, final int index, final SplashOption option,
                                   final ViewGroup container, final ISplashADListener listener) {
        if (index >= list.size()) {
            listener.onLoadError(AdErrorCode.AD_LOAD_ALL_FAIL.code, AdErrorCode.AD_LOAD_ALL_FAIL.message);
            return;
        }
        final AbsFeature feature = list.get(index);
        feature.loadSplash(option.expectPXWidth, option.expectPXHeight, container, listener, new AbsFeature.LoadSplashListener() {
            @Override
            public void onLoadDone(boolean success) {
                if (success) {
                    feature.showSplash(container, listener);
                } else {
                    loadSplash(list, index + 1, option, container, listener);
                }
            }
        });
    }

    /**
     * Shows a preloaded rewarded video if a network holds one (its callbacks go to the preload's
     * listener); else loads one and shows it, network after network, and calls onAllFail when
     * none shows. A post id the config lacks is an error.
     */
    public static void showAwardVideo(final Activity activity, final AwardVideoOption option, final IShowAwardVideoListener listener) {
        List<AbsFeature> list = features(AdType.AWARD_VIDEO);
        for (AbsFeature feature : list) {
            if (feature.showPreloadedAwardVideo(activity)) {
                return;
            }
        }
        if (!configured(option.awardPosId)) {
            listener.onError(AdErrorCode.AD_LOSS_INIT_CONFIG.code, AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return;
        }
        inTurn(list, 0, new Turns() {
            @Override
            boolean load(AbsFeature feature, Attempt attempt) {
                return feature.loadAwardVideo(activity, option.adWidth, option.adHeight, listener, option.awardPosId, attempt);
            }

            @Override
            boolean loaded(AbsFeature feature, List<IFlowInfoFlowAD> ads) {
                return feature.showAwardVideo(activity);
            }

            @Override
            void noneLeft() {
                listener.onAllFail();
            }
        });
    }

    /**
     * Preloads a rewarded video with the first network that fills; showAwardVideo shows it later.
     * onError is called when none fills.
     */
    public static void doPreloadAwardVideo(final Application application, final AwardVideoOption option, final IPreloadAwardVideoListener listener) {
        inTurn(features(AdType.AWARD_VIDEO), 0, new Turns() {
            @Override
            boolean load(AbsFeature feature, Attempt attempt) {
                return feature.preloadAwardVideo(application, option.adWidth, option.adHeight, listener, option.awardPosId, attempt);
            }

            @Override
            void noneLeft() {
                listener.onError(AdErrorCode.AD_LOAD_ALL_FAIL.code, AdErrorCode.AD_LOAD_ALL_FAIL.message);
            }
        });
    }

    /**
     * Loads an interstitial and shows it, network after network; onAllFail when none shows. A post
     * id the config lacks is an error.
     */
    public static void showInterScreenVideo(final Activity activity, final InterScreenVideoOption option, final IShowInterScreenVideoListener listener) {
        if (!configured(option.adPosId)) {
            listener.onError(AdErrorCode.AD_LOSS_INIT_CONFIG.code, AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return;
        }
        inTurn(features(AdType.INTER_SCREEN_VIDEO), 0, new Turns() {
            @Override
            boolean load(AbsFeature feature, Attempt attempt) {
                return feature.loadInterScreenVideo(activity, listener, option.adPosId, attempt);
            }

            @Override
            boolean loaded(AbsFeature feature, List<IFlowInfoFlowAD> ads) {
                return feature.showInterScreenVideo(activity, listener);
            }

            @Override
            void noneLeft() {
                listener.onAllFail();
            }
        });
    }

    private static boolean configured(String posId) {
        return currentConfig.adpidInfoObject != null && posId != null && currentConfig.adpidInfoObject.has(posId);
    }

    /**
     * Loads info-flow ads, network after network; the first loaded list goes to onADGet, and
     * onError is called when none loads.
     */
    public static void showInfoFlow(final Activity activity, final InfoFlowOption option, final IShowInfoFlowListener listener) {
        inTurn(features(AdType.INFO_FLOW), 0, new Turns() {
            @Override
            boolean load(AbsFeature feature, Attempt attempt) {
                return feature.loadInfoFlow(activity, option.count, option.adWidth, option.adHeight, listener, option.adPosId, attempt);
            }

            @Override
            boolean loaded(AbsFeature feature, List<IFlowInfoFlowAD> ads) {
                listener.onADGet(ads);
                return true;
            }

            @Override
            void noneLeft() {
                listener.onError(AdErrorCode.AD_LOAD_ALL_FAIL.code, AdErrorCode.AD_LOAD_ALL_FAIL.message);
            }
        });
    }

    /**
     * One show's way through the networks: how a network loads, what its load leads to (false
     * goes on to the next network) and what is done when none is left.
     */
    private abstract static class Turns {
        abstract boolean load(AbsFeature feature, Attempt attempt);

        boolean loaded(AbsFeature feature, List<IFlowInfoFlowAD> ads) {
            return true;
        }

        abstract void noneLeft();
    }

    private static void inTurn(final List<AbsFeature> list, final int index, final Turns turns) {
        if (index >= list.size()) {
            turns.noneLeft();
            return;
        }
        final AbsFeature feature = list.get(index);
        Attempt attempt = new Attempt() {
            @Override
            void loaded(List<IFlowInfoFlowAD> ads) {
                if (!turns.loaded(feature, ads)) {
                    failed();
                }
            }

            @Override
            void failed() {
                inTurn(list, index + 1, turns);
            }
        };
        attempt.sent(turns.load(feature, attempt));
    }

    /**
     * One network's load. Its outcome is taken once, whether it comes through the load listener
     * or as a load method's false return, which some networks give without calling the listener.
     */
    private abstract static class Attempt implements ADLoadStatusListener, FlowInfoLoadStatusListener {
        private boolean settled;

        abstract void loaded(List<IFlowInfoFlowAD> ads);

        abstract void failed();

        private synchronized boolean settle() {
            boolean first = !settled;
            settled = true;
            return first;
        }

        void sent(boolean sent) {
            if (!sent && settle()) {
                failed();
            }
        }

        @Override
        public void onSuccess() {
            if (settle()) {
                loaded(null);
            }
        }

        @Override
        public void onSuccess(List<IFlowInfoFlowAD> ads) {
            if (settle()) {
                loaded(ads);
            }
        }

        @Override
        public void onFailed(String msg) {
            Log.w(TAG, "load failed: " + msg);
            if (settle()) {
                failed();
            }
        }
    }

    /**
     * What init is given. adpidInfoObject (the config's adpids: ad position id to the networks'
     * slot ids) and splash_adpid_id (splash _adpid_) are set by ConfigManager.applyConfig.
     */
    public static class Config {
        public String appName;
        public String appKey;
        /**
         * Where ConfigPullTask reads the ad config from: an http(s) or file URL; init takes the
         * meta-data CONFIG_URL when it is unset.
         */
        public String configUrl;
        /**
         * Where AdReporter.report sends ad events. Unset, they are only logged.
         */
        public String reportUrl;
        public JSONObject adpidInfoObject;
        public String splash_adpid_id;
        /**
         * How long a network may take to load the splash, in ms.
         */
        public int SplashADLoadTime = 3000;
    }

    public static class SplashOption {
        public int expectPXWidth;
        public int expectPXHeight;
    }

    public static class AwardVideoOption {
        public String awardPosId;
        public int adWidth;
        public int adHeight;
    }

    public static class InterScreenVideoOption {
        public String adPosId;
    }

    public static class InfoFlowOption {
        public int count;
        public String adPosId;
        public int adWidth;
        public int adHeight;
    }

    public interface ADLoadStatusListener {
        void onSuccess();

        void onFailed(String msg);
    }

    public interface FlowInfoLoadStatusListener {
        void onSuccess(List<IFlowInfoFlowAD> ads);

        void onFailed(String msg);
    }

    public interface DrawLoadStatusListener {
        void onSuccess(List<IDrawInfoFlowAD> ads);

        void onFailed(String msg);
    }
}

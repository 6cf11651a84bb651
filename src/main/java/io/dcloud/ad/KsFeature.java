/*
 * Connects the KS ad SDK to the AbsFeature interface. For splash, reward video, preloaded reward
 * video, full-screen video, interstitial, draw feed and info feed, a load method looks up the slot
 * for a position in UniAdManager.currentConfig.adpidInfoObject, parses it as a positive long and
 * asks KsAdSDK's load manager for ads. Where a show method exists, it plays the ad that the load
 * stored in a public field, which the loader and interaction classes also read and write. A show
 * therefore needs a successful load first, and each new load replaces the earlier ad of that kind.
 */
package io.dcloud.ad;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.feature.AbsFeature;
import io.dcloud.adnative.model.IDrawInfoFlowAD;
import io.dcloud.adnative.model.IFlowInfoFlowAD;
import io.dcloud.adnative.model.IPreloadAwardVideoListener;
import io.dcloud.adnative.model.IShowAwardVideoListener;
import io.dcloud.adnative.model.IShowDrawInfoFlowListener;
import io.dcloud.adnative.model.IShowFullScreenVideoListener;
import io.dcloud.adnative.model.IShowInfoFlowListener;
import io.dcloud.adnative.model.IShowInterScreenVideoListener;
import io.dcloud.adnative.model.ISplashADListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class KsFeature extends AbsFeature {

    /**
     * Set only by a successful loadSplash and read by showSplash.
     */
    public KsSplashScreenAd mSplashAd;

    /**
     * The reward ad that showAwardVideo plays. AwardVideoLoader fills it, or
     * showPreloadedAwardVideo moves the preloaded ad into it.
     */
    public KsRewardVideoAd mRewardVideoAd;
    /**
     * Filled by PreloadAwardVideoLoader. It is cleared once it is taken for showing or is found to
     * be no longer enabled.
     */
    public KsRewardVideoAd mPreloadRewardVideoAd;

    /**
     * Slot id and position used in the AdReporter calls for the reward ad being shown.
     * AwardVideoInteraction reads them when a click happens.
     */
    public String awardAdId = "";
    public String awardPosition = "";

    /**
     * Preload counterparts of the award id and position. They are copied into awardAdId and
     * awardPosition when the preloaded ad is shown.
     */
    public String preloadAwardAdId = "";
    public String preloadAwardPosition = "";

    @Override
    public void initSdk(Application application) {
        // Uses the appId inherited from AbsFeature. The load methods compare KsAdSDK.getAppId()
        // with it and call this method again when the two differ.
        KsAdSDK.init(application, new SdkConfig.Builder()
                .appId(appId)
                .appName(AdReporter.getAppName(application))
                .showNotification(true)
                .debug(false)
                .build());
    }

    @Override
    public void showSplash(ViewGroup container, final ISplashADListener splashListener) {
        // showSplash must follow a loadSplash that reported true. The same lifecycle error is
        // reported for a missing ad, for a context that is not an AppCompatActivity, and for a
        // finishing activity.
        if (mSplashAd == null) {
            splashListener.onLoadError(AdErrorCode.SPLASH_LIFE_RECYCLE_KS.code, AdErrorCode.SPLASH_LIFE_RECYCLE_KS.message);
            return;
        }
        Context ctx = container.getContext();
        if (!(ctx instanceof AppCompatActivity)) {
            splashListener.onLoadError(AdErrorCode.SPLASH_LIFE_RECYCLE_KS.code, AdErrorCode.SPLASH_LIFE_RECYCLE_KS.message);
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) ctx;
        if (activity == null || activity.isFinishing()) {
            splashListener.onLoadError(AdErrorCode.SPLASH_LIFE_RECYCLE_KS.code, AdErrorCode.SPLASH_LIFE_RECYCLE_KS.message);
            return;
        }
        // The SDK renders the splash as a Fragment. This listener maps its events onto the app's
        // splash listener, and show and click are also reported through AdReporter.
        Fragment mFragment = mSplashAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                splashListener.onADClick(container, 20010);
                AdReporter.report(activity, getAdTypeId(AdType.SPLASH), AdAction.AD_CLICK.action, "", "", null, "", splashAdpid, UniAdManager.currentConfig.splash_adpid_id);
            }

            @Override
            public void onAdShowError(int code, String msg) {
                if (splashListener != null) {
                    splashListener.onLoadError(code, msg);
                }
            }

            @Override
            public void onAdShowEnd() {
                if (splashListener != null) {
                    splashListener.onAdTimeOver();
                }
            }

            @Override
            public void onAdShowStart() {
                if (splashListener != null) {
                    splashListener.onAdShow(container, 20010);
                }
                // The feature's own shown hook runs after the app listener and before the show
                // report.
                onSplashShown(activity);
                AdReporter.report(activity, getAdTypeId(AdType.SPLASH), AdAction.AD_SHOW.action, "", "", null, "", splashAdpid, UniAdManager.currentConfig.splash_adpid_id);
            }

            @Override
            public void onSkippedAd() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });
        // The fragment replaces whatever sits in the container's view id, so the container needs
        // an id. commitAllowingStateLoss lets the transaction go through even after the activity
        // has saved its state.
        if (!activity.isFinishing()) {
            activity.getSupportFragmentManager().beginTransaction().replace(container.getId(), mFragment).commitAllowingStateLoss();
        }
    }


    @Override
    public void loadSplash(int timeoutMs, int flag, ViewGroup container, final ISplashADListener splashListener, final LoadSplashListener loadSplashListener) {
        // The SDK is reinitialised with this feature's appId, using the container's application
        // context, when it currently holds a different id.
        if (container.getContext() != null && container.getContext().getApplicationContext() != null && container.getContext().getApplicationContext() instanceof Application) {
            if (!KsAdSDK.getAppId().equals(appId)) {
                initSdk((Application) container.getContext().getApplicationContext());
            }
        }
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        long slot;
        try {
            // A splashAdpid that is not a decimal long ends the load at once with
            // onLoadDone(false), without any request to the SDK.
            slot = Long.parseLong(splashAdpid);
        } catch (NumberFormatException e) {
            loadSplashListener.onLoadDone(false);
            return;
        }
        KsScene scene = new KsScene.Builder(slot).build();
        loadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // A null ad counts as failure and leaves any earlier mSplashAd in place.
                if (ksSplashScreenAd == null){
                    loadSplashListener.onLoadDone(false);
                    return;
                }
                mSplashAd = ksSplashScreenAd;
                loadSplashListener.onLoadDone(true);
            }

            @Override
            public void onError(int i, String s) {
                loadSplashListener.onLoadDone(false);
            }

            @Override
            public void onRequestResult(int i) {

            }
        });
    }

    @Override
    public String getProviderName() {
        return "";
    }


    @Override
    public boolean loadAwardVideo(Activity activity, int adWidth, int adHeight, final IShowAwardVideoListener awardListener, String position, final UniAdManager.ADLoadStatusListener adLoadStatusListener) {
        // The SDK is reinitialised through the activity's Application when its app id differs from
        // this feature's.
        if (!KsAdSDK.getAppId().equals(appId)) {
            initSdk(activity.getApplication());
        }
        // Without a config, the call fails at once through adLoadStatusListener and returns false.
        JSONObject adpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (adpidInfoObject == null) {
            adLoadStatusListener.onFailed("");
            return false;
        }
        String adId = "";
        // When the position is missing, the JSONException leaves adId empty, and that fails the
        // check below. awardPosition changes only when the lookup succeeded.
        try {
            adId = (String) adpidInfoObject.getJSONObject(position)
                    .get("");
            awardPosition = position;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // awardAdId is overwritten even when the lookup failed. A failed call therefore also
        // changes the id that reports use for the reward ad loaded before.
        awardAdId = adId;
        if (TextUtils.isEmpty(awardAdId)){
            adLoadStatusListener.onFailed("");
            return false;
        }
        long real_slot;
        try {
            // An id that cannot be parsed becomes 0 and, like a negative id, makes the method
            // return false. This path does not call adLoadStatusListener.
            real_slot = Long.parseLong(awardAdId);
        } catch (Exception e) {
            real_slot = 0;
        }
        if (real_slot <= 0){
            return false;
        }

        KsScene scene = new KsScene.Builder(real_slot).build();
        // Shared with AwardVideoLoader: 0 until a result arrives, 1 after one has arrived, and -1
        // after the timeout has fired.
        final AtomicInteger flag = new AtomicInteger(0);
        // Watcher on its own thread, so its listener calls run off the caller's thread. Example: a
        // result at 3 s sets the flag to 1, and the watcher does nothing at 8 s. With no result by
        // 8 s, the flag becomes -1, the timeout is reported, and a result arriving at 10 s is
        // dropped by the loader.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(8 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (flag.get() < 1) {
                    flag.getAndSet(-1);
                    //加载8秒后，服务器还没有回调，就抛出超时异常
                    if (awardListener != null) {
                        awardListener.onError(AdErrorCode.AD_LOAD_OUT_TIME.code, AdErrorCode.AD_LOAD_OUT_TIME.message);
                    }

                    if (adLoadStatusListener != null) {
                        adLoadStatusListener.onFailed(AdErrorCode.AD_LOAD_OUT_TIME.message);
                    }

                }

            }
        }.start();
        // The method returns true both when the request reached the SDK and when the call threw.
        // After a throw no SDK callback comes, so the watcher reports the timeout after 8 s.
        try {
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new AwardVideoLoader(this, flag, awardListener, adLoadStatusListener, activity));
            return true;
        } catch (Exception e) {
            //加载时的异常被忽略
        }
        return true;
    }

    @Override
    public boolean showPreloadedAwardVideo(Activity activity) {
        // The preloaded ad is used only while the SDK still reports it enabled. A disabled ad is
        // discarded, so the next call returns false at once.
        KsRewardVideoAd preloadedAd = mPreloadRewardVideoAd;
        if (preloadedAd == null) return false;
        if (!preloadedAd.isAdEnable()) {
            mPreloadRewardVideoAd = null;
            return false;
        }
        // The ad, id and position are moved into the regular award fields so that showAwardVideo's
        // show report uses the preload slot. The ad keeps the PreloadAwardVideoInteraction
        // attached at preload time, so its playback events still go to the preload listener.
        mRewardVideoAd = mPreloadRewardVideoAd;
        awardAdId = preloadAwardAdId;
        awardPosition = preloadAwardPosition;
        mPreloadRewardVideoAd = null;
        return showAwardVideo(activity);
    }

    @Override
    public boolean isSdkAvailable() {
        Class<?> sdkClass = null;
        try {
            // Catching Throwable also covers linkage errors, so any failure to load the SDK entry
            // class gives false.
            sdkClass = Class.forName("com.kwad.sdk.api.KsAdSDK");
        } catch (Throwable e) {

        }
        return sdkClass != null;
    }


    /**
     * Unlike loadAwardVideo, this does not reinitialise the SDK and starts no timeout. It returns
     * false without calling any listener when the config is missing or the id is empty or not
     * positive.
     */
    @Override
    public boolean preloadAwardVideo(Application application, final int adWidth, int adHeight, final IPreloadAwardVideoListener preloadAwardVideoListener, String position, final UniAdManager.ADLoadStatusListener adLoadStatusListener) {

        JSONObject adpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (adpidInfoObject == null) {
            return false;
        }
        String adId = "";
        try {
            adId = (String) adpidInfoObject.getJSONObject(position)
                    .get("");
            preloadAwardPosition = position;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        preloadAwardAdId = adId;
        if (TextUtils.isEmpty(preloadAwardAdId)){
            return false;
        }
        long real_slot;
        try {
            real_slot = Long.parseLong(preloadAwardAdId);
        } catch (Exception e) {
            real_slot = 0;
        }
        if (real_slot <= 0){
            return false;
        }
        KsScene scene = new KsScene.Builder(real_slot).build();
        // PreloadAwardVideoLoader receives the result and stores the ad in mPreloadRewardVideoAd,
        // where showPreloadedAwardVideo picks it up.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new PreloadAwardVideoLoader(this, preloadAwardVideoListener, adLoadStatusListener, application));
        return true;
    }


    @Override
    public boolean showAwardVideo(Activity activity) {
        // Nothing is shown, and the method returns false, without a loaded ad or with a null or
        // finishing activity. The ad is not cleared after showing, so a second call hands the same
        // ad to the SDK again.
        if (mRewardVideoAd == null) {
            return false;
        }
        if (activity == null || activity.isFinishing()) return false;
        // Playback is requested in portrait, not landscape.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        mRewardVideoAd.showRewardVideoAd(activity, playConfig);
        // The show report goes out right after the play request, not at playback start as it does
        // for full-screen and interstitial ads.
        AdReporter.report(activity, getAdTypeId(AdType.AWARD_VIDEO), AdAction.AD_SHOW.action, "", "", null, "", awardAdId, awardPosition);
        return true;
    }

    @Override
    public boolean loadDrawInfoFlow(Activity activity, int count, int expectedViewWidth, int expectedViewHeight, final IShowDrawInfoFlowListener infoFlowListener, String position, final UniAdManager.DrawLoadStatusListener adl) {
        // The requested ad count is clamped to 1 through 3: 5 becomes 3, and 0 or a negative count
        // becomes 1.
        if (count > 3) {
            count = 3;
        }
        if (count < 1) {
            count = 1;
        }
        JSONObject mIdsItem = UniAdManager.currentConfig.adpidInfoObject;
        if (mIdsItem == null) {
            adl.onFailed("");
            return false;
        }
        // The slot stays at -1 when the lookup or parse fails, so a missing position and a
        // non-numeric id both end in onFailed and a return of false.
        long real_slot = -1L;
        try {
            String s = (String) mIdsItem.getJSONObject(position)
                    .get("");
            real_slot = Long.parseLong(s);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        if (real_slot <= 0) {
            adl.onFailed("");
            return false;
        }
        // Every wrapped ad carries the slot id as text, together with the view sizes and position
        // it was requested with.
        final String finalReal_slot_id = String.valueOf(real_slot);
        KsScene scene = new KsScene.Builder(real_slot)
                .width(expectedViewWidth) //单位dp
                .height(expectedViewHeight) //单位dp
                .adNum(count).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int i, String s) {
                if (adl != null) {
                    adl.onFailed(s);
                }
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                // Each returned ad is wrapped, and adl is called once with the whole list rather
                // than once per ad.
                if (adList != null && !adList.isEmpty()) {
                    ArrayList<IDrawInfoFlowAD> drawInfoFlowAds = new ArrayList<>();
                    for (KsDrawAd ad : adList) {
                        drawInfoFlowAds.add(new DrawInfoFlowAd(ad, KsFeature.this, expectedViewWidth, expectedViewHeight, finalReal_slot_id, position));
                    }
                    adl.onSuccess(drawInfoFlowAds);
                } else {
                    adl.onFailed("获取资源为空");
                }
            }
        });
        return true;
    }

    @Override
    public boolean loadInfoFlow(Activity activity, int count, int expectedViewWidth, int expectedViewHeight, final IShowInfoFlowListener infoFlowListener, String position, final UniAdManager.FlowInfoLoadStatusListener adl) {
        // Same 1 to 3 clamp as loadDrawInfoFlow.
        if (count > 3) {
            count = 3;
        }
        if (count < 1) {
            count = 1;
        }
        JSONObject mIdsItem = UniAdManager.currentConfig.adpidInfoObject;
        if (mIdsItem == null) {
            adl.onFailed("");
            return false;
        }

        long real_slot;
        try {
            real_slot = Long.parseLong((String) mIdsItem.getJSONObject(position)
                    .get(""));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            real_slot = -1;
        }
        if (real_slot <= 0) {
            adl.onFailed("");
            return false;
        }

        final String finalReal_slot_id = String.valueOf(real_slot);
        // Only the width goes into the scene here, while the height is still passed to each
        // InfoFlowAd.
        KsScene scene = new KsScene.Builder(real_slot)
                .width(expectedViewWidth)
                .adNum(count).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                if (adl != null) {
                    adl.onFailed(s);
                }
            }


            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                if (adList != null && !adList.isEmpty()) {
                    ArrayList<IFlowInfoFlowAD> infoFlowAds = new ArrayList<>();
                    for (KsFeedAd ad : adList) {
                        infoFlowAds.add(new InfoFlowAd(ad, KsFeature.this, expectedViewWidth, expectedViewHeight, finalReal_slot_id, position));
                    }
                    adl.onSuccess(infoFlowAds);
                } else {
                    adl.onFailed("获取资源为空");
                }

            }
        });
        return true;
    }


    @Override
    public boolean loadFullScreenVideo(Activity activity, IShowFullScreenVideoListener fullScreenVideoListener, String position, UniAdManager.ADLoadStatusListener adLoadStatusListener) {
        // Every configuration failure reports the AD_LOSS_INIT_CONFIG message and returns false: a
        // missing config, a missing position, or an empty or non-positive id.
        JSONObject adpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (adpidInfoObject == null) {
            adLoadStatusListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }
        try {
            fullScreenAdId = (String) adpidInfoObject.getJSONObject(position)
                    .get("");
            fullScreenPosition = position;
        } catch (JSONException e) {
            e.printStackTrace();
            // Resetting to empty keeps the id left from an earlier load from passing the check
            // below.
            fullScreenAdId = "";
        }

        if (TextUtils.isEmpty(fullScreenAdId)) {
            adLoadStatusListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }

        long ad_id = 0;
        try {
            ad_id = Long.parseLong(fullScreenAdId);
        } catch (Exception e) {
        }

        if (ad_id <= 0) {
            adLoadStatusListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }


        KsScene scene = new KsScene.Builder(ad_id).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // Only the first ad is kept, and it replaces any full-screen ad loaded earlier.
                if (list != null && list.size() > 0) {
                    mFullScreenVideoAd = list.get(0);

                    if (mFullScreenVideoAd == null) {
                        if (adLoadStatusListener != null) {
                            adLoadStatusListener.onFailed(AdErrorCode.AD_LOAD_EMPTY.message);
                        }
                        return;
                    }

                    if (adLoadStatusListener != null) {
                        adLoadStatusListener.onSuccess();
                    }
                } else {
                    if (adLoadStatusListener != null) {
                        adLoadStatusListener.onFailed(AdErrorCode.AD_LOAD_EMPTY.message);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // A load error reaches both the show listener and the load-status listener.
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onError(i, s);
                }

                if (adLoadStatusListener != null) {
                    adLoadStatusListener.onFailed(s);
                }
            }
        });

        return true;
    }

    /**
     * State shared between loadFullScreenVideo, which fills it, and showFullScreenVideo, whose
     * listener reports with these ids.
     */
    public KsFullScreenVideoAd mFullScreenVideoAd = null;

    public String fullScreenAdId = "";
    public String fullScreenPosition = "";

    @Override
    public boolean showFullScreenVideo(Activity activity, final IShowFullScreenVideoListener fullScreenVideoListener) {
        // Three checks run in order. No loaded ad gives the lifecycle error, a null or finishing
        // activity gives the parameter error, and an ad the SDK no longer reports as enabled gives
        // the load-empty error.
        if (mFullScreenVideoAd == null) {
            if (fullScreenVideoListener != null) {
                fullScreenVideoListener.onError(AdErrorCode.AD_LIFE_CYCLE_ERROR.code, AdErrorCode.AD_LIFE_CYCLE_ERROR.message);
            }
            return false;
        }


        if (activity == null || activity.isFinishing()) {
            if (fullScreenVideoListener != null) {
                fullScreenVideoListener.onError(AdErrorCode.AD_LIFE_PARAM_ERROR.code, AdErrorCode.AD_LIFE_PARAM_ERROR.message);
            }
            return false;
        }

        if (mFullScreenVideoAd == null || !mFullScreenVideoAd.isAdEnable()) {
            if (fullScreenVideoListener != null) {
                fullScreenVideoListener.onError(AdErrorCode.AD_LOAD_EMPTY.code, AdErrorCode.AD_LOAD_EMPTY.message);
            }
            return false;
        }


        // A new listener is attached on every show and captures this call's listener and activity,
        // so the events of a replayed ad go to the latest caller.
        mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onADClick();
                }
                AdReporter.report(activity, getAdTypeId(AdType.FULL_SCREEN_VIDEO), AdAction.AD_CLICK.action, "", "", null, "", fullScreenAdId, fullScreenPosition);
            }

            @Override
            public void onPageDismiss() {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onPageClose();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                if (fullScreenVideoListener != null) {
                    // The player code is passed through, and extra is appended to a fixed prefix:
                    // extra 7 gives "kk_full_screen_7".
                    fullScreenVideoListener.onError(code, "kk_full_screen_" + String.valueOf(extra));
                }
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onADStart();
                }
                AdReporter.report(activity, getAdTypeId(AdType.FULL_SCREEN_VIDEO), AdAction.AD_SHOW.action, "", "", null, "", fullScreenAdId, fullScreenPosition);
            }

            @Override
            public void onSkippedVideo() {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onSkippedVideo();
                }
            }
        });

        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        mFullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
        // onFullScreenVideoShown runs right after the play request, while the AdReporter show
        // report waits for onVideoPlayStart.
        onFullScreenVideoShown(activity);
        return true;
    }


    /**
     * Interstitial state, filled by loadInterScreenVideo and read by showInterScreenVideo and its
     * listener, following the same pattern as the full-screen fields.
     */
    public KsInterstitialAd mInterstitialAd = null;
    public String interstitialAdId = "";
    public String interstitialPosition = "";

    @Override
    public boolean loadInterScreenVideo(Activity activity, final IShowInterScreenVideoListener interScreenVideoListener, String position, UniAdManager.ADLoadStatusListener adLoadStatusListener) {

        JSONObject adpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (adpidInfoObject == null) {
            adLoadStatusListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }

        try {
            interstitialAdId = (String) adpidInfoObject.getJSONObject(position)
                    .get("");
            interstitialPosition = position;
        } catch (JSONException e) {
            e.printStackTrace();
            // Reset so that an id left from an earlier load cannot pass the check below.
            interstitialAdId = "";
        }

        if (TextUtils.isEmpty(interstitialAdId)) {
            adLoadStatusListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }

        long ad_id = 0;
        try {
            ad_id = Long.parseLong(interstitialAdId);
        } catch (Exception e) {
        }
        if (ad_id <= 0) {
            adLoadStatusListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }

        KsScene scene = new KsScene.Builder(ad_id).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                if (list != null && list.size() > 0) {
                    // Only the first ad is kept, and it replaces any interstitial loaded earlier.
                    mInterstitialAd = list.get(0);

                    if (mInterstitialAd == null) {
                        if (adLoadStatusListener != null) {
                            adLoadStatusListener.onFailed(AdErrorCode.AD_LOAD_EMPTY.message);
                        }
                        return;
                    }

                    if (adLoadStatusListener != null) {
                        adLoadStatusListener.onSuccess();
                    }
                } else {
                    if (adLoadStatusListener != null) {
                        adLoadStatusListener.onFailed(AdErrorCode.AD_LOAD_EMPTY.message);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // A load error reaches both the show listener and the load-status listener.
                if (interScreenVideoListener != null) {
                    interScreenVideoListener.onError(i, s);
                }

                if (adLoadStatusListener != null) {
                    adLoadStatusListener.onFailed(s);
                }

            }
        });

        return true;
    }


    @Override
    public boolean showInterScreenVideo(Activity activity, final IShowInterScreenVideoListener interScreenVideoListener) {
        if (mInterstitialAd == null) {
            if (interScreenVideoListener != null) {
                interScreenVideoListener.onError(AdErrorCode.AD_LIFE_CYCLE_ERROR.code, AdErrorCode.AD_LIFE_CYCLE_ERROR.message);
            }
            return false;
        }

        if (activity == null || activity.isFinishing()) {
            if (interScreenVideoListener != null) {
                interScreenVideoListener.onError(AdErrorCode.AD_LIFE_PARAM_ERROR.code, AdErrorCode.AD_LIFE_PARAM_ERROR.message);
            }
            return false;
        }

        if (mInterstitialAd == null) {
            if (interScreenVideoListener != null) {
                interScreenVideoListener.onError(AdErrorCode.AD_LOAD_EMPTY.code, AdErrorCode.AD_LOAD_EMPTY.message);
            }
            return false;
        }

        // A new listener is attached on every show, so events go to this call's listener and are
        // reported with this call's activity.
        mInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (interScreenVideoListener != null) {
                    interScreenVideoListener.onADClick();
                }

                AdReporter.report(activity, getAdTypeId(AdType.INTER_SCREEN_VIDEO), AdAction.AD_CLICK.action, "", "", null, "", interstitialAdId, interstitialPosition);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onPageDismiss() {
                if (interScreenVideoListener != null) {
                    interScreenVideoListener.onPageClose();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                if (interScreenVideoListener != null) {
                    // Same scheme as full-screen errors: extra 7 gives "kk_inter_screen_7".
                    interScreenVideoListener.onError(code, "kk_inter_screen_" + String.valueOf(extra));
                }
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {
                if (interScreenVideoListener != null) {
                    interScreenVideoListener.onADStart();
                }
                AdReporter.report(activity, getAdTypeId(AdType.INTER_SCREEN_VIDEO), AdAction.AD_SHOW.action, "", "", null, "", interstitialAdId, interstitialPosition);
            }

            @Override
            public void onSkippedAd() {

            }

            @Override
            public void onAdShow() {

            }
        });
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        mInterstitialAd.showInterstitialAd(activity, playConfig);

        // The shown hook runs right after the play request, while the show report waits for
        // onVideoPlayStart.
        onInterScreenVideoShown(activity);
        return true;
    }

    @Override
    public String toString() {
        return "KSFeatureImpl{" +
                "mksSplashAd=" + mSplashAd +
                ", realAwardId='" + awardAdId + "" + awardPosition + '\'' +
                ", mRewardVideoAd=" + mRewardVideoAd +
                ", mFullScreenVideoAd=" + mFullScreenVideoAd + "" + fullScreenAdId + "" + fullScreenPosition + '\'' +
                '}';
    }


    @Override
    public boolean isSupported(AdType feature) {
        // Every AdType is claimed as supported, whatever is passed.
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    public void requestPhoneStatePermission(Context context) {
        // Only an AppCompatActivity that is not finishing can request the permission; any other
        // context returns silently. The user's answer reaches the activity's
        // onRequestPermissionsResult with request code 100.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }

    /**
     * Maps each ad type to the fixed type id string that AdReporter.report receives. Any type not
     * listed gives "0".
     */
    public String getAdTypeId(AdType adType) {
        String id = "0";
        if (adType == AdType.SPLASH) {
            id = "75";
        } else if (adType == AdType.AWARD_VIDEO) {
            id = "85";
        } else if (adType == AdType.FULL_SCREEN_VIDEO) {
            id = "95";
        } else if (adType == AdType.INTER_SCREEN_VIDEO) {
            id = "125";
        } else if (adType == AdType.DRAW_INFO_FLOW) {
            id = "105";
        } else if (adType == AdType.INFO_FLOW) {
            id = "76";
        }
        return id;
    }
}

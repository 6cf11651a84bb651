/*
 * Connects the ad SDK behind GDTADManager to the AbsFeature interface for splash, full-screen,
 * interstitial, reward video and two native feed formats. Each load method looks up the entry for
 * adUnitId in UniAdManager.currentConfig.adpidInfoObject, builds an SDK ad object with an
 * anonymous listener, starts the request and keeps the object in a field. The matching show method
 * later reads that field, so a show only works after a load on the same instance, and a newer load
 * replaces the older object. SDK callbacks are forwarded to the caller's listeners, and shows and
 * clicks are reported through AdReporter with codes from getAdTypeCode. Reward video has a second
 * preload slot, which showPreloadedAwardVideo moves into the regular slot before showing.
 */
package io.dcloud.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtFeatureImpl extends AbsFeature {
    /**
     * Built by loadSplash and read by showSplash; it stays null until loadSplash gets past its
     * context check.
     */
    public SplashAD splashAD;
    /**
     * Set by loadFullScreenVideo and read by showFullScreenVideo; the pid and key below are read
     * again when exposure and click callbacks fire, so they always hold the values of the most
     * recent load.
     */
    public UnifiedInterstitialAD fullScreenAd = null;
    public String fullScreenAdpid = "";
    public String fullScreenAdKey = "";
    /**
     * Interstitial counterpart of fullScreenAd, with the same lifecycle: written by
     * loadInterScreenVideo and read by showInterScreenVideo and by its own callbacks.
     */
    public UnifiedInterstitialAD interScreenAd = null;
    public String interScreenAdpid = "";
    public String interScreenAdKey = "";
    /**
     * Target of showAwardVideo, filled either by loadAwardVideo or by the handover in
     * showPreloadedAwardVideo.
     */
    public RewardVideoAD awardVideoAd = null;
    public String awardVideoAdpid = "";
    public String awardVideoAdKey = "";
    //预加载激励视频
    public RewardVideoAD preloadAwardVideoAd = null;
    /**
     * Copied into awardVideoAdpid and awardVideoAdKey on handover; the handover does not clear
     * them, so they still describe the last preload afterwards.
     */
    public String preloadAwardVideoAdpid = "";
    public String preloadAwardVideoAdKey = "";

    /**
     * Checks three conditions in order, and each failure goes to the listener (when it is
     * non-null) with its own error code and returns false. No ad object means a lifecycle error, a
     * missing or finishing Activity means a parameter error, and an object the SDK does not report
     * as valid means an empty-load error. The repeated null test in the third check can never
     * succeed, because the first check already returned.
     */
    @Override
    public boolean showFullScreenVideo(Activity mActivity, IShowFullScreenVideoListener listener) {
        if (fullScreenAd == null) {
            if (listener != null) {
                listener.onError(AdErrorCode.AD_LIFE_CYCLE_ERROR.code, AdErrorCode.AD_LIFE_CYCLE_ERROR.message);
            }
            return false;
        }
        // The ad needs a live host Activity to display, so a finishing one is rejected before the
        // SDK is called.
        if (mActivity == null || mActivity.isFinishing()) {
            if (listener != null) {
                listener.onError(AdErrorCode.AD_LIFE_PARAM_ERROR.code, AdErrorCode.AD_LIFE_PARAM_ERROR.message);
            }
            return false;
        }
        if (fullScreenAd == null || !fullScreenAd.isValid()) {
            if (listener != null) {
                listener.onError(AdErrorCode.AD_LOAD_EMPTY.code, AdErrorCode.AD_LOAD_EMPTY.message);
            }
            return false;
        }
        // No show report is made here; that happens in onADExposure once the SDK confirms the ad
        // is on screen.
        fullScreenAd.showFullScreenAD(mActivity);
        return true;
    }

    /**
     * Uses the same three checks and error codes as showFullScreenVideo, but calls show() on the
     * interstitial object and also runs the base-class onInterScreenVideoShown hook afterwards.
     */
    @Override
    public boolean showInterScreenVideo(Activity mActivity, IShowInterScreenVideoListener listener) {
        if (interScreenAd == null) {
            if (listener != null) {
                listener.onError(AdErrorCode.AD_LIFE_CYCLE_ERROR.code, AdErrorCode.AD_LIFE_CYCLE_ERROR.message);
            }
            return false;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            if (listener != null) {
                listener.onError(AdErrorCode.AD_LIFE_PARAM_ERROR.code, AdErrorCode.AD_LIFE_PARAM_ERROR.message);
            }
            return false;
        }
        if (interScreenAd == null || !interScreenAd.isValid()) {
            if (listener != null) {
                listener.onError(AdErrorCode.AD_LOAD_EMPTY.code, AdErrorCode.AD_LOAD_EMPTY.message);
            }
            return false;
        }
        interScreenAd.show(mActivity);
        // Runs only after show() has been called, so the hook never fires for a rejected call.
        onInterScreenVideoShown(mActivity);
        return true;
    }


    /**
     * Returns true as soon as the request is started; the real result arrives later through
     * loadListener.onSuccess from onADReceive or onFailed from onNoAD. It returns false at once,
     * reporting AD_LOSS_INIT_CONFIG, when the config object is missing or no non-empty id can be
     * read for adUnitId.
     */
    @Override
    public boolean loadFullScreenVideo(final Activity mActivity, final IShowFullScreenVideoListener listener, String adUnitId, final UniAdManager.ADLoadStatusListener loadListener) {
        JSONObject mAdpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (mAdpidInfoObject == null) {
            loadListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }
        try {
            // getJSONObject throws JSONException when adUnitId has no entry, and the catch clears
            // the id so the empty check below stops the load. The key is assigned only on success,
            // so after a failed lookup fullScreenAdKey keeps the previous load's value.
            fullScreenAdpid = (String) mAdpidInfoObject.getJSONObject(adUnitId).get("");
            fullScreenAdKey = adUnitId;
        } catch (JSONException e) {
            e.printStackTrace();
            fullScreenAdpid = "";
        }
        if (TextUtils.isEmpty(fullScreenAdpid)) {

            loadListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }
        // Replaces any earlier fullScreenAd; the listener captures this call's Activity and
        // listeners, so callbacks of the new object report to them.
        fullScreenAd = new UnifiedInterstitialAD(mActivity, fullScreenAdpid, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (loadListener != null) {
                    loadListener.onSuccess();
                }
            }

            @Override
            public void onVideoCached() {

            }

            // A failed fetch goes to both listeners: the show listener gets the SDK error code and
            // message, the load listener gets only the message.
            @Override
            public void onNoAD(AdError adError) {
                if (listener != null) {
                    listener.onError(adError.getErrorCode(), "" + adError.getErrorMsg());
                }
                if (loadListener != null) {
                    loadListener.onFailed(adError.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {

            }

            // Exposure counts as the start of the ad. The report reads the pid and key fields at
            // callback time, so if another full-screen load has run since, the report carries the
            // newer ids.
            @Override
            public void onADExposure() {
                if (listener != null) {
                    listener.onADStart();
                }
                AdReporter.report(mActivity, getAdTypeCode(AdType.FULL_SCREEN_VIDEO), AdAction.AD_SHOW.action, "", "", null, "", fullScreenAdpid, fullScreenAdKey);
            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onADClick();
                }
                AdReporter.report(mActivity, getAdTypeCode(AdType.FULL_SCREEN_VIDEO), AdAction.AD_CLICK.action, "", "", null, "", fullScreenAdpid, fullScreenAdKey);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (listener != null) {
                    listener.onPageClose();
                }
            }
        });
        // Video autoplays, plays with sound in the ad itself and is muted on the detail page.
        fullScreenAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setDetailPageMuted(true)
                .build();
        fullScreenAd.setVideoOption(videoOption);
        // loadFullScreenAD only starts the fetch, so the onFullScreenVideoLoad hook below runs
        // before any result is known.
        fullScreenAd.loadFullScreenAD();
        onFullScreenVideoLoad(mActivity);
        return true;
    }

    /**
     * Same lookup, failure handling and callback mapping as loadFullScreenVideo, but it loads a
     * plain interstitial with loadAD, sets no video options and calls no base-class hook.
     */
    @Override
    public boolean loadInterScreenVideo(final Activity mActivity, final IShowInterScreenVideoListener listener, String adUnitId, final UniAdManager.ADLoadStatusListener loadListener) {
        JSONObject mAdpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (mAdpidInfoObject == null) {
            loadListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }
        try {
            interScreenAdpid = (String) mAdpidInfoObject.getJSONObject(adUnitId).get("");
            interScreenAdKey = adUnitId;
        } catch (JSONException e) {
            e.printStackTrace();
            interScreenAdpid = "";
        }
        if (TextUtils.isEmpty(interScreenAdpid)) {
            loadListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }
        interScreenAd = new UnifiedInterstitialAD(mActivity, interScreenAdpid, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (loadListener != null) {
                    loadListener.onSuccess();
                }

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {

                if (listener != null) {
                    listener.onError(adError.getErrorCode(), "" + adError.getErrorMsg());
                }

                if (loadListener != null) {
                    loadListener.onFailed(adError.getErrorMsg());
                }


            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                if (listener != null) {
                    listener.onADStart();
                }
                AdReporter.report(mActivity, getAdTypeCode(AdType.INTER_SCREEN_VIDEO), AdAction.AD_SHOW.action, "", "", null, "", interScreenAdpid, interScreenAdKey);

            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onADClick();
                }
                AdReporter.report(mActivity, getAdTypeCode(AdType.INTER_SCREEN_VIDEO), AdAction.AD_CLICK.action, "", "", null, "", interScreenAdpid, interScreenAdKey);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (listener != null) {
                    listener.onPageClose();
                }
            }
        });
        interScreenAd.loadAD();
        return true;
    }

    @Override
    public String getFeatureName() {
        return "";
    }

    /**
     * Does nothing; SDK setup happens in initSdk, or lazily inside the load methods that check
     * isInitialized.
     */
    @Override
    public void onAttachContext(Context context) {

    }

    @Override
    public void release() {

    }

    /**
     * Fetches a splash ad without showing it, reporting the outcome through
     * loadListener.onLoadDone(true or false); showSplash then puts it into a container. The
     * container's context must be an Activity, because it is cast before the SDK object is built.
     * appId and splashAdpid are inherited fields.
     */
    @Override
    public void loadSplash(final int timeout, int fetchDelay, final ViewGroup container,
                           final ISplashADListener splashListener,
                           final LoadSplashListener loadListener) {

        if (container.getContext() == null) {
            loadListener.onLoadDone(false);
            return;
        }
        // Initializes the SDK lazily because a splash may be requested before initSdk has run.
        if (!GDTADManager.getInstance().isInitialized() && container.getContext() != null) {
            GDTADManager.getInstance().initWith(container.getContext(), appId);
        }


        splashAD = new SplashAD((Activity) container.getContext(), splashAdpid, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (splashListener != null) {
                    splashListener.onAdTimeOver();
                }
            }

            // A failed fetch ends the load with false and passes the SDK code and message to the
            // splash listener.
            @Override
            public void onNoAD(AdError adError) {
                if (splashListener != null) {
                    splashListener.onLoadError(adError.getErrorCode(), adError.getErrorMsg());
                }
                if (loadListener != null) {
                    loadListener.onLoadDone(false);
                }
            }

            @Override
            public void onADPresent() {
                if (splashListener != null) {
                    splashListener.onAdShow(null, AdErrorCode.AD_LIFE_CYCLE_ERROR.code);
                }
            }

            @Override
            public void onADClicked() {
                if (splashListener != null) {
                    splashListener.onADClick(null, AdErrorCode.AD_LIFE_CYCLE_ERROR.code);
                }

                // Click reports use the splash_adpid_id from the current config as the key, which
                // differs from the other formats where the caller's adUnitId is used.
                AdReporter.report(container.getContext(), getAdTypeCode(AdType.SPLASH), AdAction.AD_CLICK.action, "", "", null, "", splashAdpid, UniAdManager.currentConfig.splash_adpid_id);
            }

            @Override
            public void onADTick(long l) {
                //剩余时间
            }

            @Override
            public void onADExposure() {

            }

            // Load success goes to the splash listener first, then loadListener is told the load
            // is done with true.
            @Override
            public void onADLoaded(long l) {
                if (splashListener != null) {
                    splashListener.onLoadSuccess();
                }

                if (splashListener != null) {
                    loadListener.onLoadDone(true);
                }

            }
        }, 0);

        // fetchAdOnly loads without displaying, so the ad stays in splashAD until showSplash
        // passes a container.
        splashAD.fetchAdOnly();
    }

    /**
     * Eager SDK setup with the Application context; the load methods only initialize when this has
     * not already happened.
     */
    @Override
    public void initSdk(Application context) {
        GDTADManager.getInstance().initWith(context, appId);
    }


    /**
     * Does nothing when no splash was loaded. Unlike most other formats, the show is reported here
     * when display is requested, not from an exposure callback.
     */
    @Override
    public void showSplash(ViewGroup adContainer, ISplashADListener splashListener) {
        if (null != splashAD) {
            splashAD.showAd(adContainer);

            onSplashShown(adContainer.getContext());

            AdReporter.report(adContainer.getContext(), getAdTypeCode(AdType.SPLASH), AdAction.AD_SHOW.action, "", "", null, "", splashAdpid, UniAdManager.currentConfig.splash_adpid_id);
        }

    }


    /**
     * Claims support for every AdType, so callers rely on the individual load methods to fail.
     */
    @Override
    public boolean isSupported(AdType type) {
        return true;
    }

    /**
     * Shows whatever awardVideoAd holds without a validity check and reports AD_SHOW right away.
     * It returns false only when no reward ad has been loaded or handed over.
     */
    @Override
    public boolean showAwardVideo(Activity mActivity) {
        if (null != awardVideoAd) {
            awardVideoAd.showAD();
            onAwardVideoShown(mActivity);
            AdReporter.report(mActivity, getAdTypeCode(AdType.AWARD_VIDEO), AdAction.AD_SHOW.action, "", "", null, "", awardVideoAdpid, awardVideoAdKey);
            return true;
        }
        return false;
    }

    /**
     * Builds self-rendered native ads in a Draw feed. count is clamped to 1..3, so 5 becomes 3, 0
     * becomes 1 and -2 becomes 1 after the two steps below. Config problems fail with an empty
     * message. Each returned data item is wrapped in a GdtDrawAd that holds this feature, the
     * requested size, the placement id and adUnitId.
     */
    @Override
    public boolean loadDrawInfoFlow(final Activity mActivity, final int count, final int adWidth, final int adHeight, IShowDrawInfoFlowListener listener, String adUnitId, final UniAdManager.DrawLoadStatusListener loadListener) {
        int adCount = count > 3 ? 3 : count;
        adCount = adCount < 1 ? 1 : adCount;


        JSONObject mAdpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (mAdpidInfoObject == null) {
            loadListener.onFailed("");
            return false;
        }
        String adpid;
        try {
            adpid = (String) mAdpidInfoObject.getJSONObject(adUnitId).get("");
        } catch (JSONException e) {
            e.printStackTrace();
            adpid = "";
        }
        if (TextUtils.isEmpty(adpid)) {
            loadListener.onFailed("");
            return false;
        }

        // Stored in a final local so the anonymous listener can capture the id.
        final String posId = adpid;
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(mActivity, adpid, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty or null list is reported as a failure, so onSuccess always receives at
                // least one item.
                if (list == null || list.isEmpty()) {
                    loadListener.onFailed("获取资源为空");
                    return;
                }
                ArrayList<IDrawInfoFlowAD> adList = new ArrayList<>();
                for (NativeUnifiedADData nativeUnifiedADData : list) {
                    adList.add(new GdtDrawAd(nativeUnifiedADData, GdtFeatureImpl.this, adWidth, adHeight, posId, adUnitId));
                }
                loadListener.onSuccess(adList);
            }

            @Override
            public void onNoAD(AdError adError) {
                loadListener.onFailed(adError.getErrorMsg());
            }
        });
        // Video autoplays, the SDK renders the video container itself, and loadData requests the
        // clamped count.
        nativeUnifiedAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        nativeUnifiedAD.setVideoADContainerRender(VideoOption.VideoADContainerRender.SDK);
        nativeUnifiedAD.setMinVideoDuration(0);
        nativeUnifiedAD.loadData(adCount);
        return true;
    }

    /**
     * Loads template (express) feed ads at a fixed width with automatic height, clamping count to
     * 1..3 exactly as loadDrawInfoFlow does. Each view is wrapped in a GdtInfoFlowAd. Exposure,
     * click and close events are passed on to an IFlowInfoFlowAD.IRenderListener kept as the
     * view's tag.
     */
    @Override
    public boolean loadInfoFlow(final Activity mActivity, final int count, final int adWidth, final int adHeight,
                                IShowInfoFlowListener listener, String adUnitId, final UniAdManager.FlowInfoLoadStatusListener loadListener) {
        int adCount = count > 3 ? 3 : count;
        adCount = adCount < 1 ? 1 : adCount;
        JSONObject mAdpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (mAdpidInfoObject == null) {
            loadListener.onFailed("");
            return false;
        }
        String adpid;
        try {
            adpid = (String) mAdpidInfoObject.getJSONObject(adUnitId).get("");
        } catch (JSONException e) {
            e.printStackTrace();
            adpid = "";
        }
        if (TextUtils.isEmpty(adpid)) {
            loadListener.onFailed("");
            return false;
        }

        // AUTO_HEIGHT lets the SDK decide the height, so adHeight only reaches the wrapper objects
        // and not the request.
        ADSize adSize = new ADSize(adWidth, ADSize.AUTO_HEIGHT);
        final String posId = adpid;
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.isEmpty()) {
                    loadListener.onFailed("获取资源为空");
                    return;
                }

                // A single media listener, whose callbacks all do nothing, is shared by every
                // video item in this batch.
                NativeExpressMediaListener videoListener= new NativeExpressMediaListener() {
                    @Override
                    public void onVideoInit(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                    }

                    @Override
                    public void onVideoStart(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onVideoPause(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                    }

                    @Override
                    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onVideoCached(NativeExpressADView nativeExpressADView) {

                    }
                };

                ArrayList<IFlowInfoFlowAD> adList = new ArrayList<>();
                for (NativeExpressADView adItem : list) {
                    // pattern type 2: video ad
                    if (adItem.getBoundData().getAdPatternType() == 2) {
                        adItem.setMediaListener(videoListener);
                    }
                    adList.add(new GdtInfoFlowAd(adItem, GdtFeatureImpl.this, adWidth, adHeight, posId, adUnitId));
                }
                loadListener.onSuccess(adList);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {}

            // Always reports the show. The render listener is notified only if one was stored as
            // the view's tag; any other tag, or none, means only the report happens.
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                AdReporter.report(mActivity, getAdTypeCode(AdType.INFO_FLOW), AdAction.AD_SHOW.action, "", "", null, "", posId, adUnitId);
                Object renderListener = nativeExpressADView.getTag();
                if (renderListener instanceof IFlowInfoFlowAD.IRenderListener) {
                    ((IFlowInfoFlowAD.IRenderListener) renderListener).onAdShow();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                AdReporter.report(mActivity, getAdTypeCode(AdType.INFO_FLOW), AdAction.AD_CLICK.action, "", "", null, "", posId, adUnitId);
                Object renderListener = nativeExpressADView.getTag();
                if (renderListener instanceof IFlowInfoFlowAD.IRenderListener) {
                    ((IFlowInfoFlowAD.IRenderListener) renderListener).onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Close makes no report and only notifies the render listener in the view's tag.
                Object renderListener = nativeExpressADView.getTag();
                if (renderListener instanceof IFlowInfoFlowAD.IRenderListener) {
                    ((IFlowInfoFlowAD.IRenderListener) renderListener).onAdClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {}

            // Only this failure path checks loadListener for null; the other paths in this method
            // call it directly.
            @Override
            public void onNoAD(AdError adError) {
                if (loadListener != null) {
                    loadListener.onFailed(adError.getErrorMsg());
                }
            }
        };
        // The video options mute autoplay and the detail page, ask for a cover image and progress
        // bar, and turn off the detail page; loadAD then requests the clamped count.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mActivity, adSize, adpid, nativeExpressADListener);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(true)
                .setNeedCoverImage(true)
                .setNeedProgressBar(true)
                .setEnableDetailPage(false)
                .build());
        nativeExpressAD.loadAD(adCount);
        return true;
    }

    /**
     * Maps each handled AdType to a fixed code string that AdReporter sends, for example
     * AWARD_VIDEO gives "83" and INFO_FLOW gives "72"; any other type gives an empty string.
     */
    public String getAdTypeCode(AdType it) {
        return it == AdType.SPLASH ? "67" :
                it == AdType.AWARD_VIDEO ? "83" :
                        it == AdType.DRAW_INFO_FLOW ? "103" :
                                it == AdType.INFO_FLOW ? "72" :
                                        it == AdType.FULL_SCREEN_VIDEO ? "93" :
                                                it == AdType.INTER_SCREEN_VIDEO ? "123" : "";
    }

    /**
     * Probes for the SDK by loading its manager class through reflection. Catching Throwable also
     * covers linkage errors as well as ClassNotFoundException, so the method returns true only
     * when the class actually loads.
     */
    @Override
    public boolean isSdkAvailable() {
        Class<?> clazz = null;

        try {
            clazz = Class.forName("com.qq.e.comm.managers.GDTADManager");
        } catch (Throwable th) {
            clazz = null;
        }
        return null != clazz;
    }

    /**
     * Load success is signalled from onVideoCached, not onADLoad, so onSuccess means the video is
     * ready to play. Config failures report an empty message and return false. adWidth and
     * adHeight are not used by this format.
     */
    @Override
    public boolean loadAwardVideo(final Activity mActivity, int adWidth, int adHeight,
                                  final IShowAwardVideoListener listener, String adUnitId, final UniAdManager.ADLoadStatusListener loadListener) {
        JSONObject mAdpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (mAdpidInfoObject == null) {
            loadListener.onFailed("");
            return false;
        }
        String adpid;
        try {
            adpid = (String) mAdpidInfoObject.getJSONObject(adUnitId).get("");
            // On success both award fields are overwritten. On a failed lookup only the pid is
            // cleared, and awardVideoAdKey keeps the previous key.
            awardVideoAdpid = adpid;
            awardVideoAdKey = adUnitId;
        } catch (JSONException e) {
            e.printStackTrace();
            adpid = "";
            awardVideoAdpid = "";
        }
        if (TextUtils.isEmpty(adpid)) {
            loadListener.onFailed("");
            return false;
        }

        // Initializes lazily with the Activity, in case initSdk has not run.
        if (!GDTADManager.getInstance().isInitialized()) {
            GDTADManager.getInstance().initWith(mActivity, appId);
        }
        awardVideoAd = new RewardVideoAD(mActivity, adpid, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {
                if (loadListener != null) {
                    loadListener.onSuccess();
                }
            }

            @Override
            public void onADShow() {
                //报告展示成功
                if (listener != null) {
                    listener.onADShow();
                }
            }

            @Override
            public void onADExpose() {
            }

            // The reward is forwarded without the SDK's map of details.
            @Override
            public void onReward(Map<String, Object> map) {
                if (listener != null) {
                    listener.onRewardGet();
                }
            }

            @Override
            public void onADClick() {
                if (listener != null) {
                    listener.onADClick();
                }
                AdReporter.report(mActivity, getAdTypeCode(AdType.AWARD_VIDEO), AdAction.AD_CLICK.action, "", "", null, "", awardVideoAdpid, awardVideoAdKey);
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                if (listener != null) {
                    listener.onHandleClose();
                }
            }

            // The load listener is told even when adError is null, while the show listener is told
            // only when an error object is present.
            @Override
            public void onError(AdError adError) {
                if (adError != null) {
                    if (listener != null) {
                        listener.onError(adError.getErrorCode(), "" + adError.getErrorMsg());
                    }
                }
                if (loadListener != null) {
                    loadListener.onFailed(adError.getErrorMsg());
                }
            }
        });
        awardVideoAd.loadAD();
        return true;
    }

    /**
     * Loads into the separate preload slot using an Application context, so it can run before any
     * Activity exists. Unlike loadAwardVideo, config failures return false without calling
     * loadListener. The callbacks forward to the IPreloadAwardVideoListener given here, and they
     * stay attached after the ad is handed over for showing.
     */
    @Override
    public boolean preloadAwardVideo(final Application application, int adWidth, int adHeight,
                                     final IPreloadAwardVideoListener listener, String adUnitId, final UniAdManager.ADLoadStatusListener loadListener) {
        JSONObject mAdpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (mAdpidInfoObject == null) {
            return false;
        }
        String adpid;
        try {
            adpid = (String) mAdpidInfoObject.getJSONObject(adUnitId).get("");
            preloadAwardVideoAdpid = adpid;
            preloadAwardVideoAdKey = adUnitId;
        } catch (JSONException e) {
            e.printStackTrace();
            adpid = "";
            preloadAwardVideoAdpid = "";
        }
        if (TextUtils.isEmpty(adpid)) {
            return false;
        }

        if (!GDTADManager.getInstance().isInitialized()) {
            GDTADManager.getInstance().initWith(application, appId);
        }
        preloadAwardVideoAd = new RewardVideoAD(application, adpid, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                if (loadListener != null) {
                    loadListener.onSuccess();
                }
            }

            @Override
            public void onADShow() {
                //报告展示成功
                if (listener != null) {
                    listener.onADShow();
                }
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (listener != null) {
                    listener.onRewardGet();
                }
            }

            @Override
            public void onADClick() {
                if (listener != null) {
                    listener.onADClick();
                }
                // Click reports read the preload fields, which still hold the same ids after
                // handover unless another preload has run since.
                AdReporter.report(application, getAdTypeCode(AdType.AWARD_VIDEO), AdAction.AD_CLICK.action, "", "", null, "", preloadAwardVideoAdpid, preloadAwardVideoAdKey);
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                if (listener != null) {
                    listener.onHandleClose();
                }
            }

            // Here the load listener is told before the show listener, the reverse of the order in
            // loadAwardVideo.
            @Override
            public void onError(AdError adError) {
                if (loadListener != null) {
                    loadListener.onFailed(adError.getErrorMsg());
                }
                if (adError != null) {
                    if (listener != null) {
                        listener.onError(adError.getErrorCode(), "" + adError.getErrorMsg());
                    }
                }
            }
        });
        preloadAwardVideoAd.loadAD();
        return true;
    }

    /**
     * Hands the preloaded ad to the regular reward slot and shows it. Example: after one preload,
     * the first call moves the object with its pid and key into the award fields, clears the
     * preload slot and returns showAwardVideo's result. A second call finds the slot null and
     * returns false. If the SDK says the preloaded ad was already shown, it is discarded and false
     * is returned.
     */
    @Override
    public boolean showPreloadedAwardVideo(Activity mActivity) {
        if (preloadAwardVideoAd == null) {
            return false;
        }
        if (preloadAwardVideoAd.hasShown()) {
            //避免重复展示问题。展示过的被缓存广告不能再被重复展示
            preloadAwardVideoAd = null;
            return false;
        }
        // The current awardVideoAd, pid and key are replaced, so any ad that loadAwardVideo loaded
        // earlier can no longer be shown.
        awardVideoAd = preloadAwardVideoAd;
        awardVideoAdpid = preloadAwardVideoAdpid;
        awardVideoAdKey = preloadAwardVideoAdKey;
        preloadAwardVideoAd = null;
        return showAwardVideo(mActivity);
    }

    /**
     * Debug text; the nativeExpressADView part is always printed as null, and the pid and key
     * appear joined with no separator.
     */
    @Override
    public String toString() {
        return "GDTFeatureImpl{" +
                "nativeExpressADView=" + null +
                ", splashAD=" + splashAD +
                ", mRewardVideoAD=" + awardVideoAd +
                ", realAwardId='" + awardVideoAdpid +
                "" + awardVideoAdKey + '\'' +
                '}';
    }
}

/*
 * Adapts the openadsdk ad SDK (the "csj" provider) to the AbsFeature contract. It initialises the
 * SDK, then loads and shows splash, reward video, preloaded reward video, interstitial, draw feed
 * and info feed ads. The video and feed loads look up the network slot id under "csj" in
 * UniAdManager.currentConfig.adpidInfoObject and send an AdSlot request. A separate listener class
 * receives each result and stores the loaded video or splash ad in a public field here, which the
 * matching show method reads, so a load must complete before its show and a newer load replaces
 * the stored ad. Feed ads are not stored but handed to the caller in wrapper objects.
 */
package io.dcloud.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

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

import org.json.JSONException;
import org.json.JSONObject;

public class CsjFeatureImpl extends AbsFeature {
    @Override
    public void initSdk(Application application) {
        // Every load gets its TTAdNative from TTAdSdk.getAdManager(), so this has to run first;
        // appId is the inherited field and must be set before this call.
        TTAdSdk.init(application,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(AdReporter.getAppName(application))
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType() //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .build());
    }

    /**
     * Looks the SDK entry class up by reflection, so a build without the SDK reports false instead
     * of failing at class loading; any Throwable, including NoClassDefFoundError, counts as
     * absent.
     */
    @Override
    public boolean isSdkAvailable() {
        Class mSDKClass = null;
        try {
            mSDKClass = Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
        } catch (Throwable e) {
        }
        return mSDKClass != null;
    }

    /**
     * Slot id and uni ad id that showAwardVideo and CsjRewardInteractionListener report for the
     * current reward ad; loadAwardVideo sets them and showPreloadedAwardVideo overwrites them with
     * the preload pair.
     */
    public String rewardCodeId = "";
    public String rewardUniId = "";

    /**
     * The preloaded reward ad keeps its own id pair, so a preload does not overwrite the ids of a
     * reward ad loaded for direct showing.
     */
    public String preloadRewardCodeId = "";
    public String preloadRewardUniId = "";

    /**
     * Ids of the latest interstitial load, null until loadInterScreenVideo first runs;
     * CsjFullScreenInteractionListener reads them at event time, so a later load changes what an
     * earlier ad reports.
     */
    public String fullScreenCodeId;
    public String fullScreenUniId;

    @Override
    public boolean loadInterScreenVideo(Activity activity, IShowInterScreenVideoListener interScreenVideoListener, String uniAdpId, UniAdManager.ADLoadStatusListener loadvideoListener) {
        // adpidInfoObject maps each uni ad id to an object of per-network slot ids, for example
        // {"<uniAdpId>": {"csj": "<slot id>"}}; with no config the load fails through the listener
        // and no request is sent.
        JSONObject adpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (adpidInfoObject == null) {
            loadvideoListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }
        try {
            // getJSONObject throws JSONException when uniAdpId has no entry, and get when the
            // entry has no "csj" key; both become an empty id so the single check below reports
            // them.
            fullScreenCodeId = (String) adpidInfoObject.getJSONObject(uniAdpId).get("csj");
            fullScreenUniId = uniAdpId;
        } catch (JSONException e) {
            e.printStackTrace();
            fullScreenCodeId = "";
        }
        if (TextUtils.isEmpty(fullScreenCodeId)) {
            loadvideoListener.onFailed(AdErrorCode.AD_LOSS_INIT_CONFIG.message);
            return false;
        }
        // A fresh TTAdNative is bound to the activity for each request. The result arrives later
        // in CsjFullScreenLoadListener, which fills fullScreenVideoAd, so true here means only
        // that the request was sent.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        mTTAdNative.loadFullScreenVideoAd(
                new AdSlot.Builder()
                        .setAdCount(1)
                        .setCodeId(fullScreenCodeId)
                        .setSupportDeepLink(true)
                        .build(),
                new CsjFullScreenLoadListener(this, interScreenVideoListener, loadvideoListener, activity));
        return true;
    }

    /**
     * Shows whatever the last successful interstitial load stored. Errors go to the listener
     * passed here, while show, click and close events go to the listener captured at load time.
     */
    @Override
    public boolean showInterScreenVideo(Activity activity, IShowInterScreenVideoListener interScreenVideoListener) {
        if (fullScreenVideoAd == null) {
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
        if (fullScreenVideoAd != null){//step6:在获取到广告后展示
            // onInterScreenVideoShown is the inherited hook and runs right after the show request;
            // the show report is sent later from CsjFullScreenInteractionListener.onAdShow.
            fullScreenVideoAd.showFullScreenVideoAd(activity);
            onInterScreenVideoShown(activity);
            return true;
        } else {
            if (interScreenVideoListener != null) {
                interScreenVideoListener.onError(AdErrorCode.AD_LOAD_EMPTY.code, AdErrorCode.AD_LOAD_EMPTY.message);
            }
            return false;
        }
    }

    /**
     * Filled by SplashLoadListener when a splash load succeeds; showSplash returns without any
     * callback while it is null.
     */
    public TTSplashAd splashAd;

    /**
     * Needs a loadSplash that ended with onLoadDone(true). The container's context is cast
     * straight to Activity, so it must be one.
     */
    @Override
    public void showSplash(final ViewGroup adContainer, final ISplashADListener splashListener) {
        if(splashAd == null) {
            return;
        }
        View splashView = splashAd.getSplashView();
        Activity activity = (Activity) adContainer.getContext();
        // With no splash view or a finishing activity the error goes to the listener, yet the
        // interaction and download listeners below are still attached; otherwise the container is
        // emptied so it holds only the splash view.
        if (splashView == null || activity.isFinishing()) {
            splashListener.onLoadError(AdErrorCode.AD_SPLASH_VIEW_LOSS_J.code, AdErrorCode.AD_SPLASH_VIEW_LOSS_J.message);
        } else {
            //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
            adContainer.removeAllViews();
            adContainer.addView(splashView);
        }
        //设置广告互动监听回调
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View views, int i) {
                splashListener.onADClick(views, i);
                // Click and show reports use the inherited splashAdpid and the splash_adpid_id of the
                // current config, not per-call ids.
                AdReporter.report(activity, getAdTypeCode(AdType.SPLASH), AdAction.AD_CLICK.action, "", "" , null, "", splashAdpid, UniAdManager.currentConfig.splash_adpid_id);
            }

            @Override
            public void onAdShow(View view, int i) {
                if (splashListener != null) {
                    splashListener.onAdShow(view, i);
                }
                // onSplashShown is the inherited hook and runs on each onAdShow callback, before
                // the show report.
                onSplashShown(activity);
                AdReporter.report(activity, getAdTypeCode(AdType.SPLASH), AdAction.AD_SHOW.action, "", "" , null, "", splashAdpid, UniAdManager.currentConfig.splash_adpid_id);
            }

            // Skips are not forwarded to the splash listener.
            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdTimeOver() {
                splashListener.onAdTimeOver();
            }
        });

        // 4: download interaction type
        if(splashAd.getInteractionType() == 4){
            // Each download state goes to the splash listener as is, except idle, which is
            // dropped.
            splashAd.setDownloadListener(new TTAppDownloadListener(){
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    splashListener.onDownloadActive(totalBytes,currBytes,fileName,appName);
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    // A pause is reported through onDownloadActive with the current byte counts,
                    // so the listener sees it as a progress update.
                    splashListener.onDownloadActive(totalBytes,currBytes,fileName,appName);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    splashListener.onDownloadFailed(totalBytes,currBytes,fileName,appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    splashListener.onDownloadFinished(totalBytes,fileName,appName);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    splashListener.onInstalled(fileName,appName);
                }
            });
        }
    }

    /**
     * width and height arrive in pixels and are converted to dp for the accepted image size. The
     * request runs on the main looper through SplashLoadTask, and SplashLoadListener both fills
     * splashAd and reports the outcome to loadSplashListener.
     */
    @Override
    public void loadSplash(int width, int height, ViewGroup adContainer, ISplashADListener splashListener, AbsFeature.LoadSplashListener loadSplashListener) {
        //step2:创建TTAdNative对象，用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(adContainer.getContext());
        //step3:创建广告请求参数AdSlot
        int t_width = pxToDp(adContainer.getContext(), width);
        int t_height = pxToDp(adContainer.getContext(), height);
        // splashAdpid is the inherited field, also used by the splash click and show reports.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashAdpid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(t_width, t_height)
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        new Handler(adContainer.getContext().getMainLooper()).post(
                new SplashLoadTask(this, mTTAdNative, adSlot, loadSplashListener));
    }

    /**
     * Rounds to the nearest dp by adding 0.5 before truncating: at density 3.0, 1081 px gives
     * 360.33 + 0.5, which truncates to 360, and 1082 px gives 360.67 + 0.5, which truncates to
     * 361.
     */
    public static int pxToDp(Context context, float px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int)(px / dm.density + 0.5F);
    }

    /**
     * The load and interaction listeners put this name in front of the error messages they pass to
     * show listeners.
     */
    @Override
    public String getProviderName() {
        return "csj";
    }

    /**
     * Filled by CsjRewardLoadListener or moved in from preloadRewardVideoAd by
     * showPreloadedAwardVideo; showAwardVideo reads it.
     */
    public TTRewardVideoAd rewardVideoAd;

    /**
     * Returns false with no callback when no ad is loaded or the activity is null or finishing.
     * Unlike the interstitial path, the show report is sent here right after the show request,
     * with rewardCodeId and rewardUniId as they stand at this moment.
     */
    @Override
    public boolean showAwardVideo(Activity context) {
        if (rewardVideoAd == null){//step6:在获取到广告后展示
            return false;
        }
        if (context == null || context.isFinishing()) {
            return false;
        }
        rewardVideoAd.showRewardVideoAd(context);
        onAwardVideoShown(context);
        AdReporter.report(context,
                getAdTypeCode(AdType.AWARD_VIDEO), AdAction.AD_SHOW.action, "", "", null, "", rewardCodeId, rewardUniId);
        return true;
    }

    @Override
    public boolean loadDrawInfoFlow(final Activity activity, int maxnum, int width, int height,
                     final IShowDrawInfoFlowListener iShowInfoFlowListener,
                     final String uniAdpId, final UniAdManager.DrawLoadStatusListener loadDrawListener) {
        // Clamps the requested count to 1..3: 5 becomes 3, and 0 or a negative value becomes 1.
        if (maxnum > 3) maxnum = 3;else if (maxnum < 1) maxnum = 1;
        JSONObject adpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (adpidInfoObject == null) {
            loadDrawListener.onFailed("配置信息异常");
            return false;
        }
        final String codeId;
        try {
            // A missing entry or "csj" key fails the load at once, where the video loads fall back
            // to an empty id; both cases give the listener the same message.
            codeId = (String) adpidInfoObject.getJSONObject(uniAdpId).get("csj");
        } catch (JSONException e) {
            e.printStackTrace();
            loadDrawListener.onFailed("广告位标识解析异常");
            return false;
        }
        if(TextUtils.isEmpty(codeId)){
            loadDrawListener.onFailed("广告位标识解析异常");
            return false;
        }
        // The ads are not stored on this object: each returned TTNativeExpressAd is wrapped with
        // this feature, its slot id and the uni ad id, and the list goes to onSuccess in the order
        // the SDK returned it.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        final int width_k = pxToDp(activity, width);
        final int height_k = pxToDp(activity, height);
        mTTAdNative.loadExpressDrawFeedAd(
                new AdSlot.Builder().setCodeId(codeId)
                        .setExpressViewAcceptedSize(width_k, height_k)
                        .setAdCount(maxnum)//请求广告数量为1到3条
                        .build(),
                new TTAdNative.NativeExpressAdListener(){
                    @Override
                    public void onError(int i, String s) {
                        loadDrawListener.onFailed(s);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // A null or empty list counts as failure, so onSuccess always gets at
                        // least one ad.
                        if (list == null || list.isEmpty()) {
                            loadDrawListener.onFailed("获取资源为空");
                        } else {
                            ArrayList<IDrawInfoFlowAD> f_list = new ArrayList<>();
                            for (TTNativeExpressAd ad : list) {
                                f_list.add(new TTDrawInfoFlowAd(ad,CsjFeatureImpl.this,codeId,uniAdpId));
                            }
                            loadDrawListener.onSuccess(f_list);
                        }
                    }
                }
        );
        return true;
    }

    @Override
    public boolean loadInfoFlow(final Activity activity, int maxnum, int width, int height,
                     final IShowInfoFlowListener iShowInfoFlowListener,
                     final String uniAdpId, final UniAdManager.FlowInfoLoadStatusListener loadFlowListener) {
        // Returns false without calling the listener while the inherited enabled flag is off; the
        // draw feed load has no such check.
        if (!enabled) {
            return false;
        }
        if (maxnum > 3) maxnum = 3;else if (maxnum < 1) maxnum = 1;
        JSONObject adpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (adpidInfoObject == null) {
            loadFlowListener.onFailed("配置信息异常");
            return false;
        }
        final String codeId;
        try {
            codeId = (String) adpidInfoObject.getJSONObject(uniAdpId).get("csj");
        } catch (JSONException e) {
            e.printStackTrace();
            loadFlowListener.onFailed("广告位标识解析异常");
            return false;
        }
        if(TextUtils.isEmpty(codeId)){
            loadFlowListener.onFailed("广告位标识解析异常");
            return false;
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        final int width_k = pxToDp(activity, width);
        final int height_k = pxToDp(activity, height);
        // Same flow as loadDrawInfoFlow, through loadNativeExpressAd and with TTInfoFlowAd
        // wrappers.
        mTTAdNative.loadNativeExpressAd(
                new AdSlot.Builder().setCodeId(codeId)
                        .setExpressViewAcceptedSize(width_k, height_k)
                        .setAdCount(maxnum)//请求广告数量为1到3条
                        .build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        loadFlowListener.onFailed(message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            loadFlowListener.onFailed("获取资源为空");
                        } else {
                            ArrayList<IFlowInfoFlowAD> f_list = new ArrayList<>();
                            for (TTNativeExpressAd ad : ads) {
                                f_list.add(new TTInfoFlowAd(ad,CsjFeatureImpl.this,codeId,uniAdpId));
                            }
                            loadFlowListener.onSuccess(f_list);
                        }
                    }
                }
        );
        return true;
    }

    /**
     * Only the full-screen video type is refused, matching showFullScreenVideo and
     * loadFullScreenVideo, which always return false; interstitials use the SDK's full-screen ad
     * instead.
     */
    @Override
    public boolean isSupported(AdType adType) {
        return adType != AdType.FULL_SCREEN_VIDEO;
    }

    /**
     * Maps each ad type to the fixed type code sent in reports; any other type, FULL_SCREEN_VIDEO
     * among them, gets "0".
     */
    public String getAdTypeCode(AdType adType) {
        if (adType == AdType.SPLASH) {
            return "84";
        } else if (adType == AdType.AWARD_VIDEO) {
            return "68";
        } else if (adType == AdType.DRAW_INFO_FLOW) {
            return "104";
        } else if (adType == AdType.INFO_FLOW) {
            return "73";
        } else if (adType == AdType.INTER_SCREEN_VIDEO) {
            return "124";
        }
        return "0";
    }

    @Override
    public boolean loadAwardVideo(final Activity activity, int width, int height, final IShowAwardVideoListener showADListener, final String uniAdpId, final UniAdManager.ADLoadStatusListener loadvideoListener) {
        JSONObject adpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        if (adpidInfoObject == null) {
            loadvideoListener.onFailed("csj adpidInfoObject  empty");
            return false;
        }
        try {
            rewardCodeId = (String) adpidInfoObject.getJSONObject(uniAdpId).get("csj");
            rewardUniId = uniAdpId;
        } catch (JSONException e) {
            e.printStackTrace();
            rewardCodeId = "";
        }
        // Covers both a missing key and an empty value. Past this check the request passes width
        // and height as given, in pixels, unlike the dp conversion in the splash and feed loads,
        // and the ad reaches rewardVideoAd through CsjRewardLoadListener.
        if (TextUtils.isEmpty(rewardCodeId)) {
            loadvideoListener.onFailed("csj realAwardId  empty");
            return false;
        }
        //创建TTAdNative对象，用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //调用广告请求接口
        mTTAdNative.loadRewardVideoAd(
                new AdSlot.Builder()
                        .setCodeId(rewardCodeId)//广告位id
                        .setSupportDeepLink(true)
                        .setUserID("")//用户id,必传参数
                        .setImageAcceptedSize(width, height)
                        .setRewardName("") //奖励的名称
                        .setMediaExtra("no extra") //附加参数
                        .setOrientation(1)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                        .build(),
                new CsjRewardLoadListener(this, showADListener, loadvideoListener, activity));
        // The outcome arrives later through loadvideoListener.
        return true;
    }

    /**
     * Always false, as isSupported refuses this type.
     */
    @Override
    public boolean showFullScreenVideo(Activity activity, IShowFullScreenVideoListener fullScreenVideoListener) {
        return false;
    }

    @Override
    public boolean loadFullScreenVideo(Activity activity, IShowFullScreenVideoListener fullScreenVideoListener, String uniAdpId, UniAdManager.ADLoadStatusListener loadvideoListener) {
        return false;
    }

    @Override
    public boolean preloadAwardVideo(Application application, int width, int height, final IPreloadAwardVideoListener showADListener, String uniAdpId, UniAdManager.ADLoadStatusListener adLoadStatusListener) {
        JSONObject adpidInfoObject = UniAdManager.currentConfig.adpidInfoObject;
        // Unlike loadAwardVideo, config failures here return false without telling
        // adLoadStatusListener.
        if (adpidInfoObject == null) {
            return false;
        }
        try {
            preloadRewardCodeId = (String) adpidInfoObject.getJSONObject(uniAdpId).get("csj");
            preloadRewardUniId = uniAdpId;
        } catch (JSONException e) {
            e.printStackTrace();
            preloadRewardCodeId = "";
        }
        if (TextUtils.isEmpty(preloadRewardCodeId)) {
            return false;
        }
        //获取TTAdNative对象，用于请求广告
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(application);
        // The request is bound to the Application rather than an activity;
        // CsjPreloadRewardLoadListener parks the result in preloadRewardVideoAd until
        // showPreloadedAwardVideo moves it to rewardVideoAd.
        mTTAdNative.loadRewardVideoAd(new AdSlot.Builder().setCodeId(preloadRewardCodeId)
                        .setSupportDeepLink(true)
                        .setUserID("")//用户id,必传参数
                        .setImageAcceptedSize(width, height)
                        .setRewardName("") //奖励的名称
                        .setMediaExtra("no extra") //附加参数
                        .setOrientation(1)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                        .build(),
                new CsjPreloadRewardLoadListener(this, showADListener, adLoadStatusListener, application));
        return true;
    }

    /**
     * Moves the ad and its ids out of the preload slot before showing, so it is handed over once. If
     * showAwardVideo then returns false, the ad stays in rewardVideoAd. Its callbacks still go to
     * the preload listener attached at load.
     */
    @Override
    public boolean showPreloadedAwardVideo(Activity activity) {
        if(preloadRewardVideoAd == null){
            return false;
        }else {
            rewardVideoAd = preloadRewardVideoAd;
            rewardCodeId = preloadRewardCodeId;
            rewardUniId = preloadRewardUniId;
            preloadRewardVideoAd = null;
            return showAwardVideo(activity);
        }
    }

    /**
     * Holds the latest preloaded reward ad until showPreloadedAwardVideo moves it out; a newer
     * preload replaces it.
     */
    public TTRewardVideoAd preloadRewardVideoAd;

    /**
     * Filled by CsjFullScreenLoadListener on each successful interstitial load and read by
     * showInterScreenVideo.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;

    @Override
    public void release() {

    }

    /**
     * The SDK itself decides which permissions still need to be requested.
     */
    @Override
    public void requestPermission(Context context) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }

    /**
     * Covers only the splash and reward state, with labels that differ from the field names.
     */
    @Override
    public String toString() {
        return "CSJFeatureImpl{" +
                "ttSplashAd=" + splashAd +
                ", mttRewardVideoAd=" + rewardVideoAd +
                ", realAwardId='" + rewardCodeId + '\'' +
                ", uniAwardId='" + rewardUniId + '\'' +
                '}';
    }
}

/*
 * Bridges a Flutter MethodChannel named uni_ad to several Android ad SDKs: UniAdManager,
 * TogetherAd with its Baidu and CSJ adapters, and an AdSuyi wrapper. onMethodCall turns each
 * call's arguments into a HashMap through a Gson round trip, runs the matching init, preload or
 * show routine, and answers through the stored pendingResult without waiting for any ad callback.
 * Ad outcomes arrive later as separate invokeMethod calls on the shared companion channel, named
 * after the originating method and carrying a JSON NatiResultEntity. Most paths need the Activity
 * held in context, so init and show calls must come after onAttachedToActivity and before the
 * Activity detaches.
 */
package com.leaf.fli.uni_ad

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.annotation.NonNull

import com.baidu.mobads.MobadsPermissionSettings
import com.google.gson.Gson
import com.ifmvo.togetherad.baidu.TogetherAdBaidu
import com.ifmvo.togetherad.core.TogetherAd
import com.ifmvo.togetherad.core.helper.AdHelperReward
import com.ifmvo.togetherad.core.listener.RewardListener
import com.ifmvo.togetherad.csj.TogetherAdCsj
import com.leaf.fli.uni_ad.model.AdProviderType
import com.tbruyelle.rxpermissions2.RxPermissions

import io.dcloud.adnative.UniAdManager
import io.dcloud.adnative.UniAdManager.AwardVideoOption
import io.dcloud.adnative.UniAdManager.InterScreenVideoOption
import io.dcloud.adnative.model.IPreloadAwardVideoListener
import io.dcloud.adnative.model.IShowAwardVideoListener
import io.dcloud.adnative.model.IShowInterScreenVideoListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.android.schedulers.AndroidSchedulers

/** UniAdPlugin */
class UniAdPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Holds the Activity from the current binding, or null while none is attached. Most paths cast
     * it to Activity or force it non-null and throw while it is null; uniAdInit returns early and
     * uniAdFlowShow skips the start instead.
     */
    var context: Context? = null
    /**
     * Overwritten at the start of every onMethodCall and read again by uniAdShow and
     * uniAdInterShow, which answer only after their SDK call has been made; since that happens
     * within the same call, the reply always goes to the call being handled.
     */
    private lateinit var pendingResult: MethodChannel.Result
    /**
     * Set by uniAdShow, baiduAdShow and csjAdShow; each show keeps the id it was called with for
     * its own ad's callbacks.
     */
    private var uniAdItemId: String? = null

    /**
     * Each Baidu or CSJ show replaces the previous helper, and load is called through this field.
     */
    private lateinit var adBaiduHelperReward: AdHelperReward
    private lateinit var adCsjHelperReward: AdHelperReward

    /**
     * Resolves to the runtime class's simple name, UniAdPlugin here; addLog and the preload
     * listener tag their entries with it.
     */
    val TAG: String = this.javaClass.simpleName

    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The channel name must match the one used on the Dart side, or calls never reach this
        // handler.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "uni_ad")
        // The channel is stored in the companion so ad listeners can post results long after the
        // originating call was answered.
        channel!!.setMethodCallHandler(this)
    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        // Serialises the raw arguments to JSON so each branch can parse them back into a HashMap.
        // After that round trip Gson returns every number as a Double, which is why sizes are read
        // as Number and converted: a width sent as 300 comes back as 300.0 and toInt gives 300.
        val arguments = gson.toJson(call.arguments)
        pendingResult = result
        // Answered here with the Android release string. The when below has no else, so a name
        // that matches none of its branches and is not this one gets no reply at all.
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        }

        when (call.method) {
            // Each as String cast throws when the key is missing or holds a non-string, so the
            // call fails before it is answered; the same holds for every postId, appId and appName
            // read with as String below.
            UniAdPluginMethodEn.uniAdInit.method -> {
                val uniAdInitEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                val appName = uniAdInitEntity?.get("appName") as String
                val appKey = uniAdInitEntity?.get("appKey") as String
                uniAdInit(appName, appKey)
                // Answered as soon as the permission request has started; the SDK itself is
                // initialised later, once the storage answer arrives.
                pendingResult.success("{}")
            }

            // Uses the application context, so the SDK init is not tied to the Activity, but
            // context!! still throws when no Activity is attached.
            UniAdPluginMethodEn.suyAdInit.method -> {
                val suyAdInitEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                AdSuyi.suyInit(
                    this.context!!.applicationContext,
                    suyAdInitEntity?.get("appId") as String
                )
                pendingResult.success("{}")
            }

            UniAdPluginMethodEn.baiduAdInit.method -> {
                val baiduAdInitEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                baiduAdInit(baiduAdInitEntity?.get("appId") as String)
                pendingResult.success("{}")
            }

            UniAdPluginMethodEn.csjAdInit.method -> {
                val csjAdInitEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                csjAdInit(
                    csjAdInitEntity?.get("appId") as String,
                    csjAdInitEntity?.get("appName") as String
                )
                pendingResult.success("{}")
            }

            // The reply is left to uniAdShow, which answers once showAwardVideo has been called.
            UniAdPluginMethodEn.uniAdShow.method -> {
                val uniAdShowEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                uniAdItemId = uniAdShowEntity?.get("uniAdItemId")?.toString()
                uniAdShow(
                    uniAdShowEntity?.get("postId") as String,
                    (uniAdShowEntity?.get("width") as Number?)?.toInt(),
                    (uniAdShowEntity?.get("height") as Number?)?.toInt()
                )
            }

            // Unlike the other show branches, postId and sceneId go through as nullable strings,
            // so a missing key passes null rather than throwing, and no item id is recorded.
            UniAdPluginMethodEn.suyAdShow.method -> {
                val suyAdShowEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                AdSuyi.suyShow(
                    this.context as Activity,
                    suyAdShowEntity?.get("postId")?.toString(),
                    suyAdShowEntity?.get("sceneId")?.toString()
                )
                pendingResult.success("{}")
            }

            // Answered at once; whether the ad loaded, failed or was closed reaches Flutter later
            // through baiduAdShow calls on the channel.
            UniAdPluginMethodEn.baiduAdShow.method -> {
                val baiduAdShowEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                uniAdItemId = baiduAdShowEntity?.get("uniAdItemId")?.toString()
                baiduAdShow(
                    baiduAdShowEntity?.get("postId") as String
                )
                pendingResult.success("{}")
            }

            UniAdPluginMethodEn.csjAdShow.method -> {
                val csjAdShowEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                uniAdItemId = csjAdShowEntity?.get("uniAdItemId")?.toString()
                csjAdShow(
                    csjAdShowEntity?.get("postId") as String
                )
                pendingResult.success("{}")
            }

            // The reply means only that preloading started; outcomes come later as uniAdPreload
            // calls on the channel.
            UniAdPluginMethodEn.uniAdPreload.method -> {
                val uniAdPreloadEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                uniAdPreload(
                    uniAdPreloadEntity?.get("postId") as String,
                    (uniAdPreloadEntity?.get("width") as Number?)?.toInt(),
                    (uniAdPreloadEntity?.get("height") as Number?)?.toInt()
                )
                pendingResult.success("{}")
            }

            // Missing keys become null arguments instead of throwing. The values are passed in the
            // order postId, height, width.
            UniAdPluginMethodEn.uniAdFlowShow.method -> {
                val uniAdFlowShowEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                val args: FlowAdHotUniInvoke = FlowAdHotUniInvoke(
                    uniAdFlowShowEntity?.get("postId")?.toString(),
                    (uniAdFlowShowEntity?.get("height") as Number?)?.toInt(),
                    (uniAdFlowShowEntity?.get("width") as Number?)?.toInt()
                )
                // Nothing starts when no Activity is attached; the call is answered either way.
                context?.let { FlowAdHotUniAct.start(it, args) }
                pendingResult.success("{}")
            }

            // The reply comes from uniAdInterShow after it calls showInterScreenVideo; no item id
            // is read for this ad type.
            UniAdPluginMethodEn.uniAdInterShow.method -> {
                val uniInterShowEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                uniAdInterShow(
                    uniInterShowEntity?.get("postId") as String,
                )
            }

            UniAdPluginMethodEn.uniAdSplashShow.method -> {
                val uniSplashShowEntity =
                    gson.fromJson(arguments, HashMap::class.java) as HashMap<String, Any?>?
                if (uniSplashShowEntity?.get("isHot") == true) {
                    // SplashHotActivity.start is given only the context, so the post id is left in
                    // the companion field.
                    csjSplashAdPostId = uniSplashShowEntity?.get("postId")?.toString()
                    SplashHotActivity.start(context)
                } else {
                    // SplashActivity receives no post id. FLAG_ACTIVITY_NEW_TASK is the flag
                    // Android requires when an Activity is started from a non-Activity context.
                    val intent = Intent(context, SplashActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(intent)
                }
                pendingResult.success("{}")
            }

        }

    }

    /**
     * Logs at error level for every event, including routine ones such as a request starting.
     */
    private fun addLog(log: String) {
        Log.e(TAG, log)
    }

    /**
     * Maps the fixed alias ad_reward to the requested post id, builds a reward helper weighted
     * only toward Baidu, and loads it. The listener shows the ad as soon as it loads and reports
     * results under the baiduAdShow name.
     */
    private fun baiduAdShow(postId: String) {
        val uniAdItemId = this.uniAdItemId
        // 给当前广告设置id，用于加载广告
        TogetherAdBaidu.setIdMapBaidu(mutableMapOf("ad_reward" to postId))
        val providerRatio = linkedMapOf(
            Pair(AdProviderType.BAIDU.type, 1)
        )


        // The field is replaced on every call. onAdLoaded shows the helper this call made.
        lateinit var helper: AdHelperReward
        helper = AdHelperReward(
            this.context as Activity, // context
            "ad_reward", // adId
            providerRatio, // 服务商比例（例：Pair(穿山甲, 优先级)，Pair(广点通, 优先级) ）
            object : RewardListener {
                override fun onAdStartRequest(providerType: String) {
                    addLog("\n开始请求: $providerType")
                }

                override fun onAdFailed(providerType: String, failedMsg: String?) {
                    addLog("请求失败: $providerType")
                    // A null failedMsg is sent as the text "null". Failure results carry no item
                    // id, unlike the close result below.
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(false)
                    natiResultEntity.setMessage(failedMsg.toString())
                    channel?.invokeMethod(UniAdPluginMethodEn.baiduAdShow.method, gson.toJson(natiResultEntity))
                }

                // Only logged; Flutter hears about failures solely through onAdFailed.
                override fun onAdFailedAll(failedMsg: String?) {
                    addLog("全部失败")
                }

                override fun onAdClicked(providerType: String) {
                    addLog("点击了: $providerType")

                }

                override fun onAdShow(providerType: String) {
                    addLog("展示了: $providerType")
                }

                override fun onAdLoaded(providerType: String) {
                    addLog("请求到了: $providerType")
                    helper.show()
                }

                override fun onAdExpose(providerType: String) {
                    addLog("曝光了: $providerType")
                }

                override fun onAdVideoComplete(providerType: String) {
                    addLog("视频播放完成: $providerType")
                }

                override fun onAdVideoCached(providerType: String) {
                    addLog("视频已缓存: $providerType")
                }

                override fun onAdRewardVerify(providerType: String) {
                    addLog("激励验证，$providerType")
                }

                override fun onAdClose(providerType: String) {
                    addLog("关闭了: $providerType")
                    // Close is the only success result this path sends, tagged with the id
                    // captured when the show began; completion, caching and reward verification
                    // are only logged.
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(true)
                    natiResultEntity.setMessage("点击关闭")
                    natiResultEntity.setUniAdItemId(uniAdItemId)
                    channel?.invokeMethod(UniAdPluginMethodEn.baiduAdShow.method, gson.toJson(natiResultEntity))

                }
            }
        )

        // Kept in the field and loaded through it; the listener still shows its own local helper
        // when the ad loads.
        adBaiduHelperReward = helper
        // 开始加载广告
        adBaiduHelperReward.load()
    }

    /**
     * Same flow as baiduAdShow, but with the CSJ id map, a CSJ-only ratio and results reported
     * under the csjAdShow name.
     */
    private fun csjAdShow(postId: String) {
        val uniAdItemId = this.uniAdItemId

        val providerRatio = linkedMapOf(
            Pair(AdProviderType.CSJ.type, 1)
        )

        // 给当前广告设置id，用于加载广告
        TogetherAdCsj.setIdMapCsj(mutableMapOf("ad_reward" to postId))

        // The lateinit local lets the listener, which is built inside the constructor call, refer
        // to the helper it is being passed to; it is assigned before load can fire any callback.
        lateinit var helper: AdHelperReward
        helper = AdHelperReward(
            this.context as Activity, // context
            "ad_reward", // adId
            providerRatio, // 服务商比例（例：Pair(穿山甲, 优先级)，Pair(广点通, 优先级) ）
            object : RewardListener {
                override fun onAdStartRequest(providerType: String) {
                    addLog("\n开始请求: $providerType")
                }

                override fun onAdFailed(providerType: String, failedMsg: String?) {
                    addLog("请求失败: $providerType")
                    // A null failedMsg becomes "null", and the failure result carries no item id.
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(false)
                    natiResultEntity.setMessage(failedMsg.toString())
                    channel?.invokeMethod(UniAdPluginMethodEn.csjAdShow.method, gson.toJson(natiResultEntity))
                }

                override fun onAdFailedAll(failedMsg: String?) {
                    addLog("全部失败")
                }

                override fun onAdClicked(providerType: String) {
                    addLog("点击了: $providerType")

                }

                override fun onAdShow(providerType: String) {
                    addLog("展示了: $providerType")
                }

                override fun onAdLoaded(providerType: String) {
                    addLog("请求到了: $providerType")
                    helper.show()
                }

                override fun onAdExpose(providerType: String) {
                    addLog("曝光了: $providerType")
                }

                override fun onAdVideoComplete(providerType: String) {
                    addLog("视频播放完成: $providerType")
                }

                override fun onAdVideoCached(providerType: String) {
                    addLog("视频已缓存: $providerType")
                }

                override fun onAdRewardVerify(providerType: String) {
                    addLog("激励验证，$providerType")
                }

                override fun onAdClose(providerType: String) {
                    addLog("关闭了: $providerType")
                    // Close is the only success result this path sends, tagged with the id
                    // captured at the start of csjAdShow.
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(true)
                    natiResultEntity.setMessage("点击关闭")
                    natiResultEntity.setUniAdItemId(uniAdItemId)
                    channel?.invokeMethod(UniAdPluginMethodEn.csjAdShow.method, gson.toJson(natiResultEntity))

                }
            }
        )

        adCsjHelperReward = helper
        // 开始加载广告
        adCsjHelperReward.load()

    }

    /**
     * The Disposable returned by subscribe is not stored, which is what the suppressed lint check
     * concerns; the subscription runs until the permission stream ends.
     */
    @SuppressLint("CheckResult")
    private fun uniAdInit(appName: String, appKey: String) {
        // With no Activity attached, nothing is requested and the SDK stays uninitialised,
        // although onMethodCall still replies with success.
        val context = this.context ?: return
        // requestEach emits one result per permission. Init runs once the storage permission is
        // answered, granted or not (from Android 13 it is always denied); the other answers are
        // not checked.
        RxPermissions(context as Activity)
            .requestEach(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).observeOn(AndroidSchedulers.mainThread()).subscribe { permission ->
                if (permission.name == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    val uniAdInitConfig = UniAdManager.obtainDefaultConfig(appName, appKey)
                    // This reads the field again rather than the captured local, so it relies on
                    // an Activity still being attached when the permission answer arrives.
                    UniAdManager.init(this.context?.applicationContext as Application, uniAdInitConfig)
                }
            }
    }

    /**
     * Besides initialising Baidu, this sets options on the TogetherAd object itself: the public
     * ratio, logging and the fetch limit. The show methods in this class pass their own
     * single-provider ratio to AdHelperReward.
     */
    private fun baiduAdInit(appId: String) {
        // 初始化百度
        TogetherAdBaidu.init(this.context!!, AdProviderType.BAIDU.type, appId)
        // 设置穿山甲和百度的比例为 1：1
        TogetherAd.setPublicProviderRatio(
            linkedMapOf(
                Pair(AdProviderType.CSJ.type, 1),
                Pair(AdProviderType.BAIDU.type, 1)
            )
        )
        // 是否打印日志，生产环境请关闭
        TogetherAd.setPrintLogEnable(true)

        // listener回调超过8s的，忽略不加载
        TogetherAd.setMaxFetchDelay(8000)

        // 允许百度读取设备ID
        MobadsPermissionSettings.setPermissionReadDeviceID(true)
    }

    /**
     * context!! throws when no Activity is attached, before the reply is sent.
     */
    private fun csjAdInit(appId: String, appName: String) {
        // 初始化穿山甲
        TogetherAdCsj.init(this.context!!, AdProviderType.CSJ.type, appId, appName)
    }

    /**
     * Missing sizes fall back to 400 wide by 800 high; for example width null and height 600 give
     * 400 by 600. Preloading uses the application context rather than the Activity.
     */
    private fun uniAdPreload(postId: String, width: Int?, height: Int?) {
        val option = AwardVideoOption()
        option.awardPosId = postId
        option.adHeight = height ?: 800
        option.adWidth = width ?: 400
        // A null context makes the Application cast throw before the SDK is called.
        UniAdManager.doPreloadAwardVideo(
            this.context?.applicationContext as Application,
            option,
            object : IPreloadAwardVideoListener {

                /** 加载失败，打印错误信息并通知 Flutter */
                override fun onError(code: Int, message: String) {
                    Log.e("uniAdShow Err," + code, message)
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(false)
                    // A message equal to the text "null" is dropped, so code 3 with message "null"
                    // becomes "ErrorCode:3 " with a trailing space.
                    natiResultEntity.setMessage("ErrorCode:$code ${if (message == "null") "" else message}")
                    channel?.invokeMethod(UniAdPluginMethodEn.uniAdPreload.method, gson.toJson(natiResultEntity))
                }

                override fun onVideoComplete() {
                    Log.d(TAG, "预缓存激励视频  onVideoComplete  ")
                }

                override fun onHandleClose() {
                    Log.d(TAG, "预缓存激励视频  onHandleClose  ")
                    // Preload results carry no item id. Close and reward report success, while
                    // skip and error report failure.
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(true)
                    natiResultEntity.setMessage("点击关闭")
                    channel?.invokeMethod(UniAdPluginMethodEn.uniAdPreload.method, gson.toJson(natiResultEntity))
                }

                override fun onRewardGet() {
                    Log.d(TAG, "预缓存激励视频  onRewardGet  ")
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(true)
                    natiResultEntity.setMessage("获取奖励")
                    channel?.invokeMethod(UniAdPluginMethodEn.uniAdPreload.method, gson.toJson(natiResultEntity))
                }

                override fun onADShow() {
                    Log.d(TAG, "预缓存激励视频  onADShow  ")
                }

                override fun onADClick() {
                    Log.d(TAG, "预缓存激励视频  onADClick  ")
                }

                override fun onSkipVideo() {
                    Log.d(TAG, "预缓存激励视频  onSkipVideo  ")
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(false)
                    natiResultEntity.setMessage("跳过广告")
                    channel?.invokeMethod(UniAdPluginMethodEn.uniAdPreload.method, gson.toJson(natiResultEntity))

                }
            })
    }

    /**
     * Shows a reward video with the same size defaults as uniAdPreload. One viewing can post
     * several results, such as completion, reward and close, each tagged with the item id captured
     * at entry.
     */
    private fun uniAdShow(postId: String, width: Int?, height: Int?) {
        val uniAdItemId = this.uniAdItemId
        val option = AwardVideoOption()
        option.awardPosId = postId
        option.adHeight = height ?: 800
        option.adWidth = width ?: 400
        UniAdManager.showAwardVideo(
            this.context as Activity,
            option,
            object : IShowAwardVideoListener {

                // Uses the same message rule as the preload error: the text "null" is dropped and
                // only the code remains.
                override fun onError(code: Int, message: String) {
                    Log.e("uniAdShow Err," + code, message)
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(false)
                    natiResultEntity.setMessage("ErrorCode:$code ${if (message == "null") "" else message}")
                    natiResultEntity.setUniAdItemId(uniAdItemId)
                    channel?.invokeMethod(UniAdPluginMethodEn.uniAdShow.method, gson.toJson(natiResultEntity))
                }

                override fun onVideoComplete() {
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(true)
                    natiResultEntity.setMessage("观看完成")
                    natiResultEntity.setUniAdItemId(uniAdItemId)
                    channel?.invokeMethod(UniAdPluginMethodEn.uniAdShow.method, gson.toJson(natiResultEntity))
                }

                // These three events send nothing to Flutter.
                override fun onAllFail() {
                }

                override fun onADShow() {
                }

                override fun onADClick() {
                }

                override fun onHandleClose() {
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(true)
                    natiResultEntity.setMessage("点击关闭")
                    natiResultEntity.setUniAdItemId(uniAdItemId)
                    channel?.invokeMethod(UniAdPluginMethodEn.uniAdShow.method, gson.toJson(natiResultEntity))
                }

                override fun onRewardGet() {
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(true)
                    natiResultEntity.setMessage("获取奖励")
                    natiResultEntity.setUniAdItemId(uniAdItemId)
                    channel?.invokeMethod(UniAdPluginMethodEn.uniAdShow.method, gson.toJson(natiResultEntity))
                }

                override fun onSkipVideo() {
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(false)
                    natiResultEntity.setMessage("跳过广告")
                    natiResultEntity.setUniAdItemId(uniAdItemId)
                    channel?.invokeMethod(UniAdPluginMethodEn.uniAdShow.method, gson.toJson(natiResultEntity))
                }

            })
        // This answers the uniAdShow call right after the show request is issued, without waiting
        // for any of the listener events above.
        pendingResult.success("{}")
    }


    /**
     * Shows an interstitial video by post id only, with no size options. Failures and page close
     * are reported under the uniAdInterShow name, without an item id.
     */
    private fun uniAdInterShow(postId: String) {
        val option = InterScreenVideoOption()
        option.adPosId = postId
        UniAdManager.showInterScreenVideo(
            this.context as Activity,
            option,
            object : IShowInterScreenVideoListener {

                /** 加载失败，打印错误信息并通知 Flutter */
                override fun onError(code: Int, message: String) {
                    Log.e("uniAdShow Err," + code, message)
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(false)
                    natiResultEntity.setMessage("ErrorCode:$code ${if (message == "null") "" else message}")
                    channel?.invokeMethod(UniAdPluginMethodEn.uniAdInterShow.method, gson.toJson(natiResultEntity))
                }

                override fun onADStart() {
                }

                override fun onAllFail() {
                }

                override fun onADClick() {
                }

                // Page close is the only success result this path sends; start, all-fail and click
                // send nothing.
                override fun onPageClose() {
                    val natiResultEntity = NatiResultEntity()
                    natiResultEntity.setSucceed(true)
                    natiResultEntity.setMessage("点击关闭")
                    channel?.invokeMethod(UniAdPluginMethodEn.uniAdInterShow.method, gson.toJson(natiResultEntity))
                }

            })
        // This answers the uniAdInterShow call right after the show request is issued.
        pendingResult.success("{}")
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is removed; the companion channel stays set, so listeners still firing
        // can post on it.
        channel!!.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Every show path depends on this Activity; it is cleared on detach and restored on
        // reattach.
        context = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Between this call and the reattach, calls that need an Activity throw or are skipped.
        context = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        context = binding.activity
    }

    override fun onDetachedFromActivity() {
        context = null
    }

    companion object {

        /**
         * A single Gson instance, shared with the listeners, serialises both the incoming
         * arguments and every NatiResultEntity.
         */
        val gson = Gson()

        /**
         * There is one channel per process; each engine attach replaces it, so results go to the
         * most recently attached engine.
         */
        lateinit var channel: MethodChannel

        val BUNDLE_DATA_KEY = "UniAdPlugin.Data"

        @JvmField
        var csjSplashAdPostId: String? = null
    }


}

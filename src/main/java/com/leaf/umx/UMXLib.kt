/*
 * Wraps the Umeng SDKs for push, social sharing, third-party login and one-tap phone login.
 * onCreate configures them with keys from UMxConfig, including the WeChat, QQ and Sina platform
 * keys that share and login go through. share builds a web card, optionally fetching its thumbnail
 * off the main thread, and hands it to ShareAction. umxLoginCheck probes whether one-tap login is
 * possible. umVerify then shows the auth dialog and returns a token, sharing the helper and
 * mUIConfig fields with its callbacks. login fetches a third-party profile and maps it into
 * UmxLoginResultEvent with Gson.
 */
package com.leaf.umx

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log

import com.google.gson.Gson
import com.leaf.jinpai.umx.R
import com.leaf.umx.config.AuthPageConfig
import com.leaf.umx.config.BaseUIConfig
import com.leaf.umx.config.Constant
import com.leaf.umx.config.UMxConfig
import com.leaf.umx.model.UmxLoginResultEvent
import com.leaf.umx.model.UmxShareEvent
import com.leaf.umx.model.UmxSharePlatEn
import com.leaf.umx.util.BitMapUtil
import com.leaf.umx.util.FileUtil
import com.taobao.accs.ACCSClient
import com.taobao.accs.AccsClientConfig
import com.taobao.agoo.TaobaoRegister
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

object UMXLib {

    /**
     * One shared Gson instance, used by login to turn the platform's profile map into an event.
     */
    val gson = Gson();


    /**
     * Sets up analytics, push and share platforms. preInit runs before init, and the ACCS push
     * client is configured only after init. Debug logging follows MConfig.DEBUG, a constant, so
     * logs stay on while it is true. The channel defaults to a fixed Chinese label when the caller
     * passes none.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun onCreate(app: Application, channel: String = "渠道") {
        // Replaces the default id so that MConfig reports this app's package name.
        MConfig.APPLICATION_ID = app.packageName
        PushAgent.DEBUG = MConfig.DEBUG
        UMConfigure.preInit(app, UMxConfig.umAppId, channel)
        if (MConfig.DEBUG) {
            // 日志开关，应用发布时请关闭日志
            UMConfigure.setLogEnabled(true)
        }
        // init最后一个参数设置推送业务的密钥
        UMConfigure.init(app, UMxConfig.umAppId, channel, UMConfigure.DEVICE_TYPE_PHONE, UMxConfig.umPushSecret)
        uPushPreInit(app)


        // Vendor push channels are registered on a plain background thread; onCreate returns
        // without waiting for it.
        Thread { registerDeviceChannel(app) }.start()
        UMUtils.isMainProgress(app)
        //微信 appid appsecret
        PlatformConfig.setWeixin(UMxConfig.wxAppId, UMxConfig.wxSecretKey)
        // WeChat, QQ and Sina each get the same FileProvider authority, derived from the app by
        // UMxConfig.
        PlatformConfig.setWXFileProvider(UMxConfig.fileProviderName(app))
        PlatformConfig.setQQZone(UMxConfig.qqAppId, UMxConfig.qqSecretKey)
        PlatformConfig.setQQFileProvider(UMxConfig.fileProviderName(app))
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo(UMxConfig.sinaAppId, UMxConfig.sinaSecretKey, UMxConfig.sinaRedirectURL)
        PlatformConfig.setSinaFileProvider(UMxConfig.fileProviderName(app))
    }

    /**
     * Configures the ACCS push channel with the Umeng app key prefixed by "umeng:" and with the
     * push secret. The same tag "default" is set on the builder and on TaobaoRegister. Any
     * exception is printed and swallowed, so onCreate carries on.
     */
    fun uPushPreInit(ctx: Context) {
        try {
            val builder = AccsClientConfig.Builder()
            builder.setAppKey("umeng:" + UMxConfig.umAppId)
            builder.setAppSecret(UMxConfig.umPushSecret)
            builder.setTag("default")
            ACCSClient.init(ctx, builder.build())
            TaobaoRegister.setAccsConfigTag(ctx, "default")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * [小米、华为、魅族、oppo、vivo通道注册]
     */
    private fun registerDeviceChannel(ctx: Context) {
        //小米通道
        MiPushRegistar.register(ctx, UMxConfig.MI_ID, UMxConfig.MI_KEY)
        //华为通道注册
        HuaWeiRegister.register(ctx.applicationContext as Application)
        //魅族通道
        MeizuRegister.register(ctx, UMxConfig.MEI_ZU_ID, UMxConfig.MEI_ZU_KEY)
        //OPPO通道
        OppoRegister.register(ctx, UMxConfig.OPPO_KEY, UMxConfig.OPPO_SECRET)
        //VIVO通道
        VivoRegister.register(ctx)
    }

    /**
     * Shares evt.url as a web card with title and description to the platform that UmxSharePlatEn
     * maps from evt.plat. With a non-blank evt.thumb, the image is downloaded and resized on an io
     * thread and the share starts on the main thread; otherwise the launcher icon is used at once.
     * Platform code 2 gets no thumbnail in either path. Success calls onSucceed; error and cancel
     * both call onError, cancel with a fixed text.
     */
    @SuppressLint("CheckResult")
    fun share(ctx: Activity, evt: UmxShareEvent, onSucceed: () -> Unit, onError: (String) -> Unit) {
        val web = UMWeb(evt.url)
        web.title = evt.title//标题
        web.description = evt.descript//描述
        if (evt.thumb.isNullOrBlank().not()) {

            // Download and resize run on the io scheduler; if the resized bitmap is null, web
            // keeps no thumbnail and the share still proceeds.
            Observable.just(evt.thumb).observeOn(Schedulers.io()).doOnNext {
                val thumbBitmap = FileUtil.getBitmapFromUrl(it)
                val bitmap = BitMapUtil.reSize(thumbBitmap, 200)
                if (bitmap != null) {
                    if (evt.plat != 2) {
                        web.setThumb(UMImage(ctx, bitmap))
                    }
                }
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs on the main thread after doOnNext, so web already holds the thumbnail
                    // if one was set; withExtra passes that same thumbnail, which may be null.
                    ShareAction(ctx)
                        .withMedia(web)
                        .withExtra(web.thumbImage)
                        .setPlatform(UmxSharePlatEn.fromCode(evt.plat).plat)
                        .setCallback(object : UMShareListener {
                            override fun onStart(platform: SHARE_MEDIA?) {}
                            override fun onResult(platform: SHARE_MEDIA?) {
                                onSucceed()
                            }

                            override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
                                throwable?.printStackTrace()
                                // A null throwable or message becomes the text "null" through
                                // string concatenation.
                                onError(throwable?.localizedMessage + "")
                            }

                            override fun onCancel(platform: SHARE_MEDIA?) {
                                onError("分享取消")
                            }
                        })
                        .share()
                }
        } else {
            // With no thumb URL, the launcher icon is decoded synchronously on the caller's thread
            // and resized with the same 200 argument.
            val thumbBitmap = BitmapFactory.decodeResource(ctx.resources, R.mipmap.ic_launcher)
            val bitmap = BitMapUtil.reSize(thumbBitmap, 200)
            if (bitmap != null) {
                if (evt.plat != 2) {
                    // Keeps the built image in the shared umImg field; only this branch writes it.
                    umImg = UMImage(ctx, bitmap)
                    web.setThumb(umImg)
                }
            }


            ShareAction(ctx)
                .withMedia(web)
                .setPlatform(UmxSharePlatEn.fromCode(evt.plat).plat)
                .setCallback(object : UMShareListener {
                    override fun onStart(platform: SHARE_MEDIA?) {}
                    override fun onResult(platform: SHARE_MEDIA?) {
                        onSucceed()
                    }

                    override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
                        throwable?.printStackTrace()
                        onError(throwable?.localizedMessage + "")
                    }

                    override fun onCancel(platform: SHARE_MEDIA?) {
                        onError("分享取消")
                    }
                })
                .share()
        }

    }
    /**
     * Last default-icon thumbnail built by share; the download branch never updates it.
     */
    var umImg: UMImage? = null


    /**
     * Set by umVerify and read inside its token callbacks to close the login page.
     */
    var helper: UMVerifyHelper? =null
    /**
     * Auth page config built in umVerify; released once a token arrives or fetching fails.
     */
    private var mUIConfig: AuthPageConfig? = null



    /**
     * Asks the verify SDK through checkEnvAvailable(2) whether one-tap login can work here. Only
     * result code "600024" calls onSucceed with succeed true. Any other code calls onError with a
     * fixed message saying the network does not support one-tap login. A token failure passes the
     * SDK message instead. The instance created here is not stored in helper.
     */
    @SuppressLint("CheckResult")
    fun umxLoginCheck(ctx: Context,  onSucceed: (UmxLoginResultEvent) -> Unit, onError: (UmxLoginResultEvent) -> Unit){
        UMVerifyHelper.getInstance(ctx, object : UMTokenResultListener {
            override fun onTokenFailed(msg: String?) {
                onError(UmxLoginResultEvent().apply {
                    this.succeed=false
                    this.errorMsg = msg+""
                })
            }
            override fun onTokenSuccess(result: String?) {
                try {
                    val ret = UMTokenRet.fromJson(result)
                    if ("600024" == ret.code) {
                        onSucceed(UmxLoginResultEvent().apply {
                            this.succeed=true
                        })
                    }else{
                        onError(UmxLoginResultEvent().apply {
                            this.succeed=false
                            this.errorMsg = "当前网络环境不支持一键登录"
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }).checkEnvAvailable(2)
    }


    /**
     * 获取授权token
     * @param ctx 需为Activity
     */
    @SuppressLint("CheckResult")
    fun umVerify(ctx: Context, onSucceed: (UmxLoginResultEvent) -> Unit, onError: (String) -> Unit) {

        // The listener reads helper and mUIConfig, which this method assigns, so both callbacks
        // close the page and release the config through these shared fields.
        helper = UMVerifyHelper.getInstance(ctx, object : UMTokenResultListener {
            override fun onTokenFailed(msg: String?) {
                helper?.quitLoginPage()
                mUIConfig?.release()
                onError(msg+"")
            }

            override fun onTokenSuccess(result: String?) {
                try {
                    val ret = UMTokenRet.fromJson(result)
                    // Code "600001" only logs. Code "600000" carries the token: the page closes,
                    // onSucceed gets an event with only accesstoken set, and then the config is
                    // released. Any other code is ignored.
                    if ("600001" == ret.code) {
                        Log.i("TAG", "唤起授权页成功：$result");
                    }
                    if ("600000" == ret.code) {
                        Log.i("TAG", "获取token成功");
                        val event = UmxLoginResultEvent().apply {
                            this.accesstoken=ret.token
                        }
                        helper?.quitLoginPage()
                        onSucceed(event)
                        mUIConfig?.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Steps run in order: the auth secret is set, the dialog-style page is configured, and the
        // token request starts with a 5000 ms timeout. ctx must be an Activity, or the cast throws
        // ClassCastException.
        helper?.setAuthSDKInfo(UMxConfig.umAuthSecret);
        val config = BaseUIConfig.init(
            Constant.UI_TYPE.DIALOG_PORT,
            ctx as Activity,
            helper)
        mUIConfig = config
        config?.configAuthPage()


        //入参为超时时间，单位ms
        helper?.getLoginToken(
            ctx,
            5000)
    }


    /**
     * Fetches the user's profile from the given platform. A null data map is reported as a
     * failure. Otherwise the map is serialized to JSON and read back as UmxLoginResultEvent, so
     * keys that match field names fill those fields, and the "accessToken" entry is copied into
     * accesstoken explicitly. Only the key names are logged, not the values.
     */
    @SuppressLint("CheckResult")
    fun login(ctx: Activity, plat: UmxSharePlatEn, onSucceed: (UmxLoginResultEvent) -> Unit, onError: (String) -> Unit) {


        UMShareAPI.get(ctx).getPlatformInfo(ctx, plat.plat, object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String?, String?>?) {
                if (data==null){
                    onError("获取用户信息失败")
                }else{
                    Log.e("loginRawThird", gson.toJson(data.keys))
                    val loginResultEvent = gson.fromJson<UmxLoginResultEvent>(gson.toJson(data), UmxLoginResultEvent::class.java)
                    loginResultEvent.accesstoken = data["accessToken"]
                    onSucceed(loginResultEvent)
                }

            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                throwable?.printStackTrace()
                onError(throwable?.localizedMessage + "")
            }

            // Cancel is reported through onError with a fixed text, as in share.
            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                onError("登录取消")
            }

            override fun onStart(platform: SHARE_MEDIA?) {

            }

        })

    }


}

/*
 * Routes calls from a Flutter method channel either to native features or to building and sending
 * an Android Intent. onMethodCall stores the call's result in pendingResult, and MxHandled then
 * compares the method name against NatiMethodEn names; a matching branch uses its own copy of that
 * result and usually runs its work through the sender's doInvoke or doInActivity callbacks. A call
 * that no branch claims goes down the intent path: convertAction maps short action names,
 * convertArguments turns the argument map into a Bundle, and only "launch" and
 * "canResolveActivity" are served there. onActivityResult forwards activity results to UMShareAPI
 * and answers the stored wxPay call when a pay result extra is present. startListening must run
 * before any call can arrive, and methodChannel is also used to push messages back to Flutter.
 */
package com.leaf.fli.nati;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.aliyun.aliyunface.api.ZIMCallback;
import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.aliyun.aliyunface.api.ZIMResponse;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.google.gson.Gson;
import com.leaf.fli.nati.model.NatiResultEntity;
import com.leaf.fli.nati.model.NatiWebLoadEvent;
import com.leaf.fli.nati.util.AliPayUtil;
import com.leaf.fli.nati.util.CommonUtil;
import com.leaf.fli.nati.util.StorageCacheManager;
import com.leaf.umx.UMXLib;
import com.leaf.umx.config.UMxConfig;
import com.leaf.umx.config.WechatApi;
import com.leaf.umx.model.UmxLoginResultEvent;
import com.leaf.umx.model.UmxMiniGoArgs;
import com.leaf.umx.model.UmxShareEvent;
import com.leaf.umx.model.UmxShareResultEvent;
import com.leaf.umx.model.WechatPayResultEvt;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles Flutter invocations for native features and Android intents. */
public final class MethodCallHandlerImpl implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener {
  /**
   * Most native branches reach Android through this object: it supplies a Context or Activity,
   * builds and sends intents, and runs login, share, web-load and phone features.
   */
  private final IntentSender sender;
  /**
   * Null before startListening and after stopListening; the webLoad and aliAuth branches also push
   * results to Flutter through it with invokeMethod.
   */
  private MethodChannel methodChannel;
  private static final String TAG = "MethodCallHandlerImpl";
  /**
   * Replaced at the start of every onMethodCall. Each native feature takes its own call's result
   * from here when it starts, so a callback that fires later answers the call that started it.
   */
  MethodChannel.Result pendingResult;
  /** The wxPay call that the pay result, arriving from outside this handler, answers. */
  MethodChannel.Result wxPayResult;

  /**
   * Because onMethodCall replaces the field on every call, this returns the result of the most
   * recent call, not of any particular feature.
   */
  public MethodChannel.Result getPendingResult() {
    return pendingResult;
  }

  /**
   * Stays null until a wxPay call has run its doInvoke callback.
   */
  public MethodChannel.Result getWxPayResult() {
    return wxPayResult;
  }

  //region init
  MethodCallHandlerImpl(IntentSender sender) {
    // Only stores the sender; the channel is created later by startListening.
    this.sender = sender;
  }

  /**
   * Registers a plugin implementation that uses the passed {@link BinaryMessenger}.
   *
   * <p>Calling this again will detach the plugin implementation from its previous {@link
   * BinaryMessenger}.
   */
  void startListening(BinaryMessenger messenger) {
    // The old channel is detached first, so it no longer routes calls to this handler.
    if (methodChannel != null) {
      Log.e(TAG, "Setting a method call handler before the last was disposed.");
      stopListening();
    }

    // The Flutter side must open its channel with the same NatiPlugin.CHANNEL_NAME for calls to
    // reach onMethodCall.
    methodChannel = new MethodChannel(messenger, NatiPlugin.CHANNEL_NAME);
    methodChannel.setMethodCallHandler(this);
  }
  //endregion

  private Gson gson = new Gson();

  /**
   * Every result is first forwarded to UMShareAPI when a sender exists, so the share and login SDK
   * still receives it; only after that is a WeChat pay result looked for. The method returns true
   * in every path.
   */
  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    if (sender != null) {
      UMShareAPI.get(sender.getApplicationContext()).onActivityResult(requestCode, resultCode, data);
    }
    // With no Intent data there is no extra to read, so nothing is answered.
    if (data == null) {
      return true;
    }
    // getSerializableExtra gives null when the key from UMxConfig is absent, so other activity
    // results skip the pay reply.
    WechatPayResultEvt wechatPayResultEvt = (WechatPayResultEvt)data.getSerializableExtra(UMxConfig.INSTANCE.getWxPayResultKey());
    if (wechatPayResultEvt!=null){
      NatiResultEntity natiResultEntity = new NatiResultEntity();
      natiResultEntity.setSucceed(wechatPayResultEvt.isSucceed());
      natiResultEntity.setMessage(wechatPayResultEvt.getMessage());
      // The reply is a JSON-encoded NatiResultEntity carrying the succeed flag and message taken
      // from the pay event.
      wxPayResult.success(gson.toJson(natiResultEntity));
    }
    return true;
  }


  /** Unregisters a plugin implementation that should already be registered with this instance. */
  void stopListening() {
    if (methodChannel == null) {
      Log.d(TAG, "Tried to stop listening when no methodChannel had been initialized.");
      return;
    }

    methodChannel.setMethodCallHandler(null);
    methodChannel = null;
  }

  /**
   * pendingResult is set before MxHandled runs so that MxHandled's local copy belongs to this
   * call. Native features are only tried when arguments are non-null: hideKeyboard sent with no
   * arguments skips MxHandled, is neither "launch" nor "canResolveActivity", and ends in
   * notImplemented.
   */
  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    pendingResult = result;
    if (call.arguments != null) {
       if (MxHandled(call.method, gson.toJson(call.arguments))) {
         return;
       }
    }
    // The raw value is cast to String, so a non-String "action" argument throws
    // ClassCastException.
    String action = convertAction((String) call.argument("action"));

    Integer flags = call.argument("flags");
    String category = call.argument("category");
    String dataString = call.argument("data");
    Uri data;
    // Uri.parse runs only when a "data" argument is present; otherwise the intent gets no data
    // URI.
    if (call.argument("data") == null) {
      data = null;
    } else {
      data = Uri.parse(dataString);
    }

    // convertArguments throws UnsupportedOperationException for a value type it cannot store, and
    // that exception leaves onMethodCall without a reply.
    Bundle arguments = convertArguments(call.argument("arguments"));
    String packageName = call.argument("package");
    String className = call.argument("componentName");
    String type = call.argument("type");
    ComponentName component;
    // Both names must be non-empty: package "com.example" with an empty componentName gives a null
    // component, and the package is still passed on its own.
    if (packageName != null && className != null && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
      component = new ComponentName(packageName, className);
    } else {
      component = null;
    }

    // The intent is built before the method name is checked, so argument conversion runs, and can
    // throw, even for calls that end in notImplemented.
    Intent intent = sender.buildIntent(action, flags, category, data, arguments, packageName, component, type);

    // Method names here are compared ignoring case, while MxHandled uses exact equals.
    if ("launch".equalsIgnoreCase(call.method)) {
      sender.send(intent);
      result.success(null);
    } else if ("canResolveActivity".equalsIgnoreCase(call.method)) {
      result.success(sender.canResolveActivity(intent));
    } else {
      result.notImplemented();
    }
  }

  /**
   * Builds a ZIMFacade for the given context and starts verification of certifyId; the callback
   * answers the call that started it. Only response code 1000 counts as success, and every
   * outcome, including failure, is sent with success() as a JSON NatiResultEntity, never with
   * error().
   */
  private void faceVerifyStart(Context context, String certifyId) {
    // Copied at start so a later onMethodCall replacing the field cannot redirect this reply.
    final MethodChannel.Result pendingResult = this.pendingResult;
    ZIMFacade zimFacade = ZIMFacadeBuilder.create(context);
    /*
    * 唤起认证
    * */
    zimFacade.verify(certifyId, false, new ZIMCallback() {
      @Override
      public boolean response(ZIMResponse response) {
        if (response != null && 1000 == response.code) {
          /*
          * 1. 认证成功
          * */
          NatiResultEntity natiResultEntity = new NatiResultEntity();
          natiResultEntity.setSucceed(true);
          natiResultEntity.setMessage("认证成功");
          pendingResult.success(gson.toJson(natiResultEntity));
        } else {
          /*
          * 2. 认证失败
          * */
          NatiResultEntity natiResultEntity = new NatiResultEntity();
          natiResultEntity.setSucceed(false);
          // With a null response the concatenation writes the text "null" after the failure
          // prefix.
          natiResultEntity.setMessage("认证失败:" + (response != null ? response.reason : null));
          Log.e("faceVerifyStart", gson.toJson(natiResultEntity));
          pendingResult.success(gson.toJson(natiResultEntity));
        }
        return true;
      }
    });
  }

  /**
   * Starts a viewer only if some activity can resolve the VIEW intent; otherwise it does nothing.
   * Its callers reply success in both cases.
   */
  private void openUrl(Context mContext,String url) {
    // A missing url reaches here as the string "null", because callers build it with "" + map
    // value.
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    if (intent.resolveActivity(mContext.getPackageManager()) != null){
      mContext.startActivity(intent);
    }
  }

  /**
   * Returns true when the method name matched a native feature, which stops onMethodCall, and
   * false otherwise. argumentJson is call.arguments re-encoded by Gson; branches decode it into a
   * raw Map or a model class. Matching uses exact, case-sensitive equals, and branches are tried
   * in order until one returns.
   */
  private boolean MxHandled(String method, String argumentJson) {
    // This call's own result: the callbacks below answer it even after a later call has arrived.
    final MethodChannel.Result pendingResult = this.pendingResult;
    // 隐藏键盘
    if (method.equals(NatiMethodEn.hideKeyboard.getMethod())) {
      // The reply is sent after doInvoke returns, not from inside the callback.
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          CommonUtil.INSTANCE.hideInput(context);
          return null;
        }
      });
      pendingResult.success("{}");
      return true;
    }

    // 初始化友盟
    if (method.equals(NatiMethodEn.umxInit.getMethod())) {
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          // UMXLib needs an Application, so the application context is cast to one.
          UMXLib.INSTANCE.onCreate((Application)context.getApplicationContext(),"渠道");
          pendingResult.success("{}");
          return null;
        }
      });
      return true;
    }
    //使用系统浏览器打开 url
    if (method.equals(NatiMethodEn.openUrl.getMethod())) {
      // Decoded into a raw Map, so "" + dataMap.get("url") turns a missing key into the text
      // "null".
      Map dataMap = gson.fromJson(argumentJson, Map.class);
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          openUrl(context,"" + dataMap.get("url"));
          pendingResult.success("{}");
          return null;
        }
      });
      return true;
    }
    //开始人脸测定
    if (method.equals(NatiMethodEn.faceVerifyStart.getMethod())) {
      Map dataMap = gson.fromJson(argumentJson, Map.class);
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          // faceVerifyStart answers the call itself once verification reports back, so this branch
          // does not reply.
          faceVerifyStart(context, "" + dataMap.get("certifyId"));
          return null;
        }
      });
      return true;
    }
    //开始人脸测定 client info
    if (method.equals(NatiMethodEn.faceVerifyMeta.getMethod())) {
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          // The meta info string from ZIMFacade is returned to Flutter unchanged.
          String json = ZIMFacade.getMetaInfos(context);
          pendingResult.success(json);
          return null;
        }
      });
      return true;
    }
    //开始人脸测定 client init
    if (method.equals(NatiMethodEn.faceVerifyInit.getMethod())) {
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          // The facade is installed before replying, so Flutter can call faceVerifyStart once this
          // call completes.
          ZIMFacade.install(context);
          pendingResult.success("{}");
          return null;
        }
      });
      return true;
    }

    //微信支付
    if (method.equals(NatiMethodEn.wxPay.getMethod())) {
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          try {
            // This branch never answers pendingResult itself; the pay result answers wxPayResult
            // later. A JSON parse failure is only logged and leaves the call unanswered.
            wxPayResult = pendingResult;
            // The static NatiPlugin flag is cleared and wxPayResult stored before WechatApi.pay
            // starts, so both are set before a pay result can come back.
            NatiPlugin.wechatPayReturned = false;
            WechatApi.pay(context, UMxConfig.INSTANCE.getWxAppId(),new JSONObject(argumentJson));
          } catch (JSONException e) {
            e.printStackTrace();
          }
          return null;
        }
      });
      return true;
    }
    //跳转微信小程序
    if (method.equals(NatiMethodEn.goWxMini.getMethod())) {
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          try {
            // Parse or launch failures are only logged; the call is answered either way.
            UmxMiniGoArgs umxMiniGoArgs = gson.fromJson(argumentJson, UmxMiniGoArgs.class);
            WechatApi.goWxMini(context,UMxConfig.INSTANCE.getWxAppId(),umxMiniGoArgs.getOriginId(),umxMiniGoArgs.getPath(),umxMiniGoArgs.getReleaseType());
          } catch (Exception e) {
            e.printStackTrace();
          }
          pendingResult.success("{}");
          return null;
        }
      });
      return true;
    }

    //检查登录
    if (method.equals(NatiMethodEn.checkLogin.getMethod())) {
      // Replies with the login event exactly as doCheckLogin delivers it, encoded as JSON.
      sender.doCheckLogin(new Function1<UmxLoginResultEvent, Unit>() {
        @Override
        public Unit invoke(UmxLoginResultEvent umxLoginArgs) {
          Log.e("check",gson.toJson(umxLoginArgs));
          pendingResult.success(gson.toJson(umxLoginArgs));
          return null;
        }
      });
      return true;
    }

    //WebLoad
    if (method.equals(NatiMethodEn.webLoad.getMethod())) {
      NatiWebLoadEvent natiWebLoadEvent = gson.fromJson(argumentJson, NatiWebLoadEvent.class);
      // Two callbacks are passed: the first pushes each web-load event to Flutter as a new webLoad
      // method call over methodChannel, and the second answers the original call.
      sender.doLoadWeb(natiWebLoadEvent, new Function1<NatiWebLoadEvent, Unit>() {
        @Override
        public Unit invoke(NatiWebLoadEvent natiWebLoadEvent) {
          methodChannel.invokeMethod(NatiMethodEn.webLoad.getMethod(),gson.toJson(natiWebLoadEvent));
          return null;
        }
      }, new Function1<NatiWebLoadEvent, Unit>() {
        @Override
        public Unit invoke(NatiWebLoadEvent natiWebLoadEvent) {
          // Any exception from replying, such as a second reply to the same call, is caught and
          // only logged.
          try {
            pendingResult.success(gson.toJson(natiWebLoadEvent));
          }catch (Exception e){
            e.printStackTrace();
          }
          return null;
        }
      });
      return true;
    }

    //登录
    if (method.equals(NatiMethodEn.login.getMethod())) {
      LoginEvent loginEvent = gson.fromJson(argumentJson, LoginEvent.class);
      // The reply depends on doLogin invoking one of the two callbacks; with a null platform no
      // login starts and no reply is sent.
      if (loginEvent.getPlat() != null) {
        sender.doLogin(loginEvent.getPlat(), new Function1<UmxLoginResultEvent, Unit>() {
          @Override
          public Unit invoke(UmxLoginResultEvent umxLoginArgs) {
            // The success flag is forced to true on the event the SDK returns before encoding.
            umxLoginArgs.setSucceed(true);
            pendingResult.success(gson.toJson(umxLoginArgs));
            return null;
          }
        }, new Function1<String, Unit>() {
          @Override
          public Unit invoke(String s) {
            // A failure is reported as a fresh event holding the error text with succeed false,
            // still sent through success().
            UmxLoginResultEvent umxLoginResultEvent = new UmxLoginResultEvent();
            umxLoginResultEvent.setErrorMsg(s);
            umxLoginResultEvent.setSucceed(false);
            pendingResult.success(gson.toJson(umxLoginResultEvent));
            return null;
          }
        });
      }
      return true;
    }

    //统一分享接口
    if (method.equals(NatiMethodEn.share.getMethod())) {
      UmxShareEvent umxShareEvent = gson.fromJson(argumentJson, UmxShareEvent.class);
      Log.e("share",argumentJson);
      // Both callbacks send the share result event the same way, so Flutter tells success from
      // failure only by the event's own fields.
      sender.doShare(umxShareEvent, new Function1<UmxShareResultEvent, Unit>() {
        @Override
        public Unit invoke(UmxShareResultEvent umxShareResultEvent) {
          pendingResult.success(gson.toJson(umxShareResultEvent));
          return null;
        }
      }, new Function1<UmxShareResultEvent, Unit>() {
        @Override
        public Unit invoke(UmxShareResultEvent umxShareResultEvent) {
          pendingResult.success(gson.toJson(umxShareResultEvent));
          return null;
        }
      });
      return true;
    }

    //返回Home
    if (method.equals(NatiMethodEn.home.getMethod())) {
      sender.doInActivity(new Function1<Activity, Unit>() {
        @Override
        public Unit invoke(Activity activity) {
          // With nonRoot false, moveTaskToBack moves the task only when this activity is the task
          // root. This branch sends no reply.
          activity.moveTaskToBack(false);
          return null;
        }
      });
      return true;
    }

    //获得缓存大小
    if (method.equals(NatiMethodEn.cacheSize.getMethod())) {
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          // The size string from StorageCacheManager is sent as-is, not wrapped in JSON.
          String size = StorageCacheManager.getTotalCacheSize(context);
          pendingResult.success(size);
          return null;
        }
      });
      return true;
    }

    //清缓存
    if (method.equals(NatiMethodEn.cacheClear.getMethod())) {
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          StorageCacheManager.clearAllCache(context);
          pendingResult.success("{}");
          return null;
        }
      });
      return true;
    }

    //退出全屏
    if (method.equals(NatiMethodEn.exitFullScreen.getMethod())) {
      sender.doInActivity(new Function1<Activity, Unit>() {
        @Override
        public Unit invoke(Activity activity) {
          // FLAG_FULLSCREEN is cleared and FLAG_FORCE_NOT_FULLSCREEN set, then the decor view is
          // asked to lay out again so the change shows. No reply is sent.
          activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
          activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                  WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
          activity.getWindow().getDecorView().requestLayout();
          return null;
        }
      });
      return true;
    }

    //退出
    if (method.equals(NatiMethodEn.exit.getMethod())) {
      // Ends the process at once, so the following return is never reached and Flutter gets no
      // reply.
      System.exit(0);
      return true;
    }


    //tel
    if (method.equals(NatiMethodEn.tel.getMethod())) {
      Map phoneMap = gson.fromJson(argumentJson, Map.class);
      // Runs directly on the calling thread rather than through doInvoke; a missing phone key is
      // passed as the text "null".
      sender.tel("" + phoneMap.get("phone"));
      pendingResult.success("{}");
      return true;
    }

    //Ali auth
    if (method.equals(NatiMethodEn.aliAuth.getMethod())) {
      Map dataMap = gson.fromJson(argumentJson, Map.class);
      sender.doInActivity(new Function1<Activity, Unit>() {
        @Override
        public Unit invoke(Activity activity) {
          // The result is pushed to Flutter as a separate aliAuth method call over methodChannel,
          // not through pendingResult, which is never answered here. A missing "args" key makes
          // toString() throw NullPointerException inside this callback.
          AliPayUtil.INSTANCE.auth(activity, dataMap.get("args").toString(), new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
              NatiResultEntity natiResultEntity = new NatiResultEntity();
              natiResultEntity.setSucceed(true);
              natiResultEntity.setMessage(s);
              methodChannel.invokeMethod(NatiMethodEn.aliAuth.getMethod(),gson.toJson(natiResultEntity));
              return null;
            }
          }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
              NatiResultEntity natiResultEntity = new NatiResultEntity();
              natiResultEntity.setSucceed(false);
              natiResultEntity.setMessage(s);
              methodChannel.invokeMethod(NatiMethodEn.aliAuth.getMethod(),gson.toJson(natiResultEntity));
              return null;
            }
          });
          return null;
        }
      });
      return true;
    }


    //Ali pay
    if (method.equals(NatiMethodEn.aliPay.getMethod())) {
      Map dataMap = gson.fromJson(argumentJson, Map.class);
      sender.doInActivity(new Function1<Activity, Unit>() {
        @Override
        public Unit invoke(Activity activity) {
          // Unlike aliAuth, this branch answers the original call: success carries a fixed
          // message, failure carries the SDK's message.
          AliPayUtil.INSTANCE.aliPay(activity, dataMap.get("args").toString(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
              NatiResultEntity natiResultEntity = new NatiResultEntity();
              natiResultEntity.setSucceed(true);
              natiResultEntity.setMessage("支付成功");
              pendingResult.success(gson.toJson(natiResultEntity));
              return null;
            }
          }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
              NatiResultEntity natiResultEntity = new NatiResultEntity();
              natiResultEntity.setSucceed(false);
              natiResultEntity.setMessage(s);
              pendingResult.success(gson.toJson(natiResultEntity));
              return null;
            }
          });
          return null;
        }
      });
      return true;
    }

    //app version
    if (method.equals(NatiMethodEn.appversion.getMethod())) {
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          String result = CommonUtil.INSTANCE.getAppVersionName(context);
          pendingResult.success(result);
          return null;
        }
      });
      return true;
    }

    //app build
    if (method.equals(NatiMethodEn.appbuild.getMethod())) {
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {
          // The numeric version code is turned into text by concatenation, so 42 is sent as "42".
          String result =  "" + CommonUtil.INSTANCE.getAppVersionCode(context);
          pendingResult.success(result);
          return null;
        }
      });
      return true;
    }


    // 全局权限
    if (method.equals(NatiMethodEn.appPermission.getMethod())) {
      sender.doInActivity(new Function1<Activity, Unit>() {
        @Override
        public Unit invoke(Activity activity) {
          // requestEach emits one Permission per requested name and the emissions are observed on
          // the main thread. Only the WRITE_EXTERNAL_STORAGE emission triggers the reply, whether
          // that permission was granted or not.
          new RxPermissions(activity)
                  .requestEach(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<Permission>() {
                    @Override public void accept(Permission permission) throws Exception {
                      if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        pendingResult.success("{}");
                      }
                    }
                  });
          return null;
        }
      });
      return true;
    }

    // update
    if (method.equals(NatiMethodEn.appUpdate.getMethod())) {
      Map dataMap = gson.fromJson(argumentJson, Map.class);
      sender.doInvoke(new Function1<Context, Unit>() {
        @Override
        public Unit invoke(Context context) {

          // Starts a silent, download-only job with url, title and content taken from the map,
          // each turned into text so that missing keys become "null".
          AllenVersionChecker
                  .getInstance()
                  .downloadOnly(
                          UIData.create()
                                  .setDownloadUrl("" + dataMap.get("url"))
                                  .setTitle("" + dataMap.get("title"))
                                  .setContent("" + dataMap.get("content"))
                  ).setSilentDownload(true).executeMission(context);

          // Sent once executeMission returns; the reply carries no download outcome.
          pendingResult.success("{}");
          return null;
        }
      });
      return true;
    }

    // No native method matched, so onMethodCall goes on to build an intent.
    return false;
  }

  /**
   * Maps five short names to platform action constants; any other string passes through unchanged
   * and null stays null. For example, "settings" becomes Settings.ACTION_SETTINGS, while
   * "android.intent.action.DIAL" is returned as given.
   */
  private static String convertAction(String action) {
    if (action == null) {
      return null;
    }

    switch (action) {
      case "action_application_details_settings":
        return Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
      case "action_location_source_settings":
        return Settings.ACTION_LOCATION_SOURCE_SETTINGS;
      case "action_voice":
        return Intent.ACTION_VOICE_COMMAND;
      case "action_view":
        return Intent.ACTION_VIEW;
      case "settings":
        return Settings.ACTION_SETTINGS;
      default:
        return action;
    }
  }

  /**
   * Copies each entry into a Bundle by runtime type and calls itself for nested string-keyed maps;
   * a null map gives an empty Bundle. A null value matches no branch and throws with the message
   * "Unsupported type null".
   */
  private static Bundle convertArguments(Map<String, ?> arguments) {
    Bundle bundle = new Bundle();
    if (arguments == null) {
      return bundle;
    }

    for (String key : arguments.keySet()) {
      Object value = arguments.get(key);
      // All three helper checks run for every value before the type chain picks one.
      ArrayList<String> strings = isStringArrayList(value);
      ArrayList<Integer> integers = isIntegerArrayList(value);
      Map<String, ?> nested = isStringKeyedMap(value);
      if (value instanceof Integer) {
        bundle.putInt(key, (int) value);
      } else if (value instanceof String) {
        bundle.putString(key, (String) value);
      } else if (value instanceof Boolean) {
        bundle.putBoolean(key, (boolean) value);
      } else if (value instanceof Double) {
        bundle.putDouble(key, (double) value);
      } else if (value instanceof Long) {
        bundle.putLong(key, (long) value);
      } else if (value instanceof byte[]) {
        bundle.putByteArray(key, (byte[]) value);
      } else if (value instanceof int[]) {
        bundle.putIntArray(key, (int[]) value);
      } else if (value instanceof long[]) {
        bundle.putLongArray(key, (long[]) value);
      } else if (value instanceof double[]) {
        bundle.putDoubleArray(key, (double[]) value);
      } else if (integers != null) {
        bundle.putIntegerArrayList(key, integers);
      } else if (strings != null) {
        bundle.putStringArrayList(key, strings);
      } else if (nested != null) {
        // isStringKeyedMap drops null values first, so a null inside a nested map is skipped
        // instead of throwing.
        bundle.putBundle(key, convertArguments(nested));
      } else {
        throw new UnsupportedOperationException("Unsupported type " + value);
      }
    }

    return bundle;
  }

  /**
   * Returns a copy only when value is an ArrayList whose elements are all Integer; the first other
   * element gives null, and an empty list gives an empty copy. Other List types give null.
   */
  private static @Nullable ArrayList<Integer> isIntegerArrayList(Object value) {
    ArrayList<Integer> integers = new ArrayList<>();
    if (!(value instanceof ArrayList)) {
      return null;
    }

    for (Object o : (ArrayList<?>) value) {
      if (o instanceof Integer) {
        integers.add((Integer) o);
      } else {
        return null;
      }
    }

    return integers;
  }

  /**
   * Same rule as isIntegerArrayList, applied to String elements.
   */
  private static @Nullable ArrayList<String> isStringArrayList(Object value) {
    ArrayList<String> strings = new ArrayList<>();
    if (!(value instanceof ArrayList)) {
      return null;
    }

    for (Object o : (ArrayList<?>) value) {
      if (o instanceof String) {
        strings.add((String) o);
      } else {
        return null;
      }
    }

    return strings;
  }

  /**
   * Copies a Map into a HashMap, keeping only entries with non-null values; any key that is not a
   * String makes it return null. For example, {"a": 1, "b": null} gives {"a": 1}, and a map with
   * the key 5 gives null.
   */
  private static @Nullable Map<String, ?> isStringKeyedMap(Object value) {
    Map<String, Object> result = new HashMap<>();
    if (!(value instanceof Map)) {
      return null;
    }

    for (Object o : ((Map<?, ?>) value).keySet()) {
      if (o instanceof String) {
        Object val = ((Map<?, ?>) value).get(o);
        if (val != null) {
          result.put((String) o, val);
        }
      } else {
        return null;
      }
    }

    return result;
  }
}

package com.leaf.fli.nati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.leaf.fli.nati.model.NatiWebJsInterface;
import com.leaf.fli.nati.model.NatiWebLoadEvent;
import com.leaf.umx.UMXLib;
import com.leaf.umx.model.UmxLoginResultEvent;
import com.leaf.umx.model.UmxShareEvent;
import com.leaf.umx.model.UmxSharePlatEn;
import com.leaf.umx.model.UmxShareResultEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Sends intents and runs native features with the attached activity or the application context. */
public final class IntentSender {
  private static final String TAG = "IntentSender";
  /** The login plat code of the one-click phone login; other codes are UmxSharePlatEn codes. */
  public static final int PLAT_PHONE = 100;

  private Activity activity;
  private final Context applicationContext;

  IntentSender(Activity activity, Context context) {
    this.activity = activity;
    this.applicationContext = context.getApplicationContext();
  }

  void setActivity(Activity activity) {
    this.activity = activity;
  }

  Context getApplicationContext() {
    return applicationContext;
  }

  /** Starts the intent from the activity, or from the application context as a new task. */
  void send(Intent intent) {
    Log.v(TAG, "Sending intent " + intent);
    if (activity != null) {
      activity.startActivity(intent);
    } else {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      applicationContext.startActivity(intent);
    }
  }

  boolean canResolveActivity(Intent intent) {
    return applicationContext.getPackageManager()
        .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
  }

  /**
   * Data and type are set together when both are given. A package that resolves no activity for
   * the intent is dropped, so the intent can still go to any app that handles it.
   */
  Intent buildIntent(String action, Integer flags, String category, Uri data, Bundle arguments,
      String packageName, ComponentName componentName, String type) {
    Intent intent = new Intent();
    if (action != null) {
      intent.setAction(action);
    }
    if (flags != null) {
      intent.addFlags(flags);
    }
    if (!TextUtils.isEmpty(category)) {
      intent.addCategory(category);
    }
    if (data != null && type != null) {
      intent.setDataAndType(data, type);
    } else if (data != null) {
      intent.setData(data);
    } else if (type != null) {
      intent.setType(type);
    }
    if (arguments != null) {
      intent.putExtras(arguments);
    }
    if (!TextUtils.isEmpty(packageName)) {
      intent.setPackage(packageName);
      if (componentName != null) {
        intent.setComponent(componentName);
      }
      if (intent.resolveActivity(applicationContext.getPackageManager()) == null) {
        Log.i(TAG, "Cannot resolve explicit intent - ignoring package");
        intent.setPackage(null);
      }
    }
    return intent;
  }

  /** Runs block with the activity, or with the application context while none is attached. */
  void doInvoke(Function1<Context, Unit> block) {
    block.invoke(activity != null ? activity : applicationContext);
  }

  /** Runs block only while an activity is attached. */
  void doInActivity(Function1<Activity, Unit> block) {
    if (activity != null) {
      block.invoke(activity);
    } else {
      Log.w(TAG, "No activity attached");
    }
  }

  /** Both outcomes of the one-click login check go to onResult. */
  void doCheckLogin(Function1<UmxLoginResultEvent, Unit> onResult) {
    doInvoke(context -> {
      UMXLib.INSTANCE.umxLoginCheck(context, onResult, onResult);
      return Unit.INSTANCE;
    });
  }

  void doLogin(int plat, Function1<UmxLoginResultEvent, Unit> onSucceed, Function1<String, Unit> onError) {
    doInActivity(activity -> {
      if (plat == PLAT_PHONE) {
        UMXLib.INSTANCE.umVerify(activity, onSucceed, onError);
      } else {
        UMXLib.INSTANCE.login(activity, UmxSharePlatEn.fromCode(plat), onSucceed, onError);
      }
      return Unit.INSTANCE;
    });
  }

  void doShare(UmxShareEvent event, Function1<UmxShareResultEvent, Unit> onSucceed,
      Function1<UmxShareResultEvent, Unit> onError) {
    doInActivity(activity -> {
      UMXLib.INSTANCE.share(activity, event, () -> onSucceed.invoke(new UmxShareResultEvent(true, null)),
          message -> onError.invoke(new UmxShareResultEvent(false, message)));
      return Unit.INSTANCE;
    });
  }

  /**
   * Shows the event's url in a full-screen WebView whose page can post messages through the
   * event's channel: each goes to onMessage, on the main thread. Closing the page goes to onClose.
   */
  @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
  void doLoadWeb(NatiWebLoadEvent event, Function1<NatiWebLoadEvent, Unit> onMessage,
      Function1<NatiWebLoadEvent, Unit> onClose) {
    doInActivity(activity -> {
      WebView webView = new WebView(activity);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setWebViewClient(new WebViewClient());
      webView.addJavascriptInterface(new NatiWebJsInterface(message -> {
        activity.runOnUiThread(() -> onMessage.invoke(new NatiWebLoadEvent(event.getUrl(), event.getTitle(),
            event.getChannel(), true, false, message)));
        return Unit.INSTANCE;
      }), event.getChannel());
      Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
      dialog.setContentView(webView);
      dialog.setOnDismissListener(d -> {
        webView.destroy();
        onClose.invoke(new NatiWebLoadEvent(event.getUrl(), event.getTitle(), event.getChannel(), true, true, null));
      });
      webView.loadUrl(event.getUrl());
      dialog.show();
      return Unit.INSTANCE;
    });
  }

  /** Opens the dialer on the number. */
  void tel(String phone) {
    send(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
  }
}

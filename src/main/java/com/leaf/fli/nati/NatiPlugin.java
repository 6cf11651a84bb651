/*
 * Wires the nati channel into the Flutter plugin lifecycle. The constructor builds one
 * IntentSender and one MethodCallHandlerImpl that uses it. Engine attach and detach start and stop
 * the handler on the binary messenger. Activity attach gives the sender the current activity and
 * registers the handler for activity results. While no activity is attached, send falls back to
 * the application context and activity-only features only log.
 */
package com.leaf.fli.nati;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/**
 * The nati plugin: answers Dart's calls on {@link #CHANNEL_NAME} through {@link MethodCallHandlerImpl}
 * and hands it the activity results.
 */
public final class NatiPlugin implements FlutterPlugin, ActivityAware {
  public static final String CHANNEL_NAME = "nati";

  /** One-shot flags: wxPay sets the pay flag to false; MainActivity sets both to true once answered. */
  public static boolean wechatPayReturned = false;
  public static boolean wechatLoginReturned = false;

  private final IntentSender sender;
  private final MethodCallHandlerImpl impl;

  /**
   * Whatever activity is given here is replaced when the engine attaches one.
   */
  public NatiPlugin(Activity activity, Context context) {
    sender = new IntentSender(activity, context);
    impl = new MethodCallHandlerImpl(sender);
  }

  public MethodCallHandlerImpl getImpl() {
    return impl;
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    impl.startListening(binding.getBinaryMessenger());
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    impl.stopListening();
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    sender.setActivity(binding.getActivity());
    // Activity results reach the handler only after this registration.
    binding.addActivityResultListener(impl);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // A config change clears the activity just like a full detach, until the reattach call
    // supplies the new one.
    onDetachedFromActivity();
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    onAttachedToActivity(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    sender.setActivity(null);
  }
}

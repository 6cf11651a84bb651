// Stand-in for Flutter's BinaryMessenger: method calls pass in-process, already decoded as
// Flutter's standard codec gives them (HashMap, ArrayList, Integer/Long, Double, String, Boolean).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Native side: sets (or with null clears) the handler of Dart's calls on a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Native side: a call to Dart (MethodChannel.invokeMethod). */
    void sendToDart(String channel, MethodCall call, MethodChannel.Result callback);
}

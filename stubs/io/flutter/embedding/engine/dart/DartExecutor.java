// Stand-in for Flutter's DartExecutor, the engine's BinaryMessenger. There is no Dart here: the
// host's part (the launcher, a test) plays Dart by calling a channel with call(...) and reads what
// native code sent to Dart in sent (or through onSend).
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    /** One message native code sent to Dart. */
    public static final class Message {
        public final String channel;
        public final String method;
        public final Object arguments;

        Message(String channel, MethodCall call) {
            this.channel = channel;
            this.method = call.method;
            this.arguments = call.arguments;
        }

        @Override
        public String toString() {
            return channel + " " + method + " " + arguments;
        }
    }

    public interface SendListener {
        void onSend(Message message);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final List<Message> sent = new ArrayList<>();
    public SendListener onSend;

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void sendToDart(String channel, MethodCall call, MethodChannel.Result callback) {
        Message message = new Message(channel, call);
        sent.add(message);
        if (onSend != null) {
            onSend.onSend(message);
        }
        if (callback != null) {
            callback.notImplemented();
        }
    }

    /** Dart's side: calls method on channel; a channel without a handler answers notImplemented. */
    public void call(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
    }
}

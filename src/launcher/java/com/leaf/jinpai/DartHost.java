/*
 * Plays the Dart side of method calls under Robolectric. call sends a message through the activity
 * engine's DartExecutor with a Reply as its result. It then has runUntil pump the main looper
 * until the Reply's answered flag turns true or the timeout runs out. decode turns JSON argument
 * text, through toCodec, into the maps, lists, nulls and numbers that call passes on. A timed-out
 * call leaves every Reply field at its default, so callers check answered first.
 */
package com.leaf.jinpai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

/**
 * The host's part that plays Dart under Robolectric: calls a channel of a started FlutterActivity
 * and waits for the reply, running the main looper and giving background threads time.
 */
public final class DartHost {
    private DartHost() {
    }

    /** What a call was answered with; answered stays false when nothing answered in time. */
    public static final class Reply implements MethodChannel.Result {
        /**
         * Volatile because runUntil polls it from the test thread. Each callback writes it last,
         * so the other fields are already set when it reads true.
         */
        public volatile boolean answered;
        public boolean notImplemented;
        public Object value;
        public String errorCode;
        public String errorMessage;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
            answered = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            answered = true;
        }

        @Override
        public String toString() {
            if (!answered) {
                return "(no reply)";
            }
            // The checks run in order: notImplemented first, then a non-null errorCode, otherwise
            // success.
            return notImplemented ? "notImplemented" : errorCode != null ? "error " + errorCode + ": " + errorMessage : "success " + value;
        }
    }

    public static Reply call(FlutterActivity activity, String channel, String method, Object arguments, long timeoutMs) {
        Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor().call(channel, method, arguments, reply);
        // A timeout does not throw; the Reply comes back unanswered.
        runUntil(() -> reply.answered, timeoutMs);
        return reply;
    }

    /** Runs the main looper (its clock too) until done says so or timeoutMs of real time passed. */
    public static void runUntil(java.util.function.BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // The do-while makes at least one pass, so a zero or negative timeout still idles the
        // looper once and checks done.
        do {
            // Each pass moves the looper's clock 50 ms, so delayed posts run even though each loop
            // takes only about 5 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once, as if the time had run out.
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** JSON text as Flutter's standard codec hands it to native code. */
    public static Object decode(String json) throws JSONException {
        return toCodec(new JSONTokener(json).nextValue());
    }

    /**
     * Recurses depth-first through nested objects and arrays; the HashMap does not keep the JSON
     * key order.
     */
    private static Object toCodec(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toCodec(object.get(key)));
            }
            return map;
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toCodec(array.get(i)));
            }
            return list;
        } else if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
            // A Long that fits an int becomes an Integer, e.g. 42L becomes 42 while 3000000000L
            // stays a Long.
            return ((Long) value).intValue();
        }
        // Strings, booleans, doubles and larger longs pass through as JSONTokener produced them.
        return value;
    }
}

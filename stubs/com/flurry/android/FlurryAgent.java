// Stand-in for the Flurry SDK (its server cannot be had here): keeps the session and what it is given and logs each call under "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Tracks open contexts in a counter. onStartSession before init only warns and returns. The first
 * start after that makes an id from the current time plus eight characters of a random UUID and
 * tells the listener. onEndSession counts down, never below zero, and at zero only logs, keeping
 * the old id. Setters and events only log and are neither kept nor sent.
 */
public class FlurryAgent {
    private static final String TAG = "Flurry";
    private static FlurryAgentListener listener;
    private static String apiKey;
    private static String sessionId;
    private static int openSessions;

    public static void setFlurryAgentListener(FlurryAgentListener agentListener) {
        listener = agentListener;
    }

    public static void init(Context context, String key) {
        apiKey = key;
        Log.i(TAG, "init(" + key + ")");
    }

    public static String getSessionId() {
        return sessionId;
    }

    // The first open context starts a session, with a new id, and tells the listener.
    public static void onStartSession(Context context) {
        if (apiKey == null) {
            Log.w(TAG, "onStartSession() before init");
            return;
        }
        Log.i(TAG, "onStartSession()");
        if (openSessions++ == 0) {
            sessionId = String.valueOf(System.currentTimeMillis()) + UUID.randomUUID().toString().substring(0, 8);
            Log.i(TAG, "session " + sessionId + " started");
            if (listener != null) {
                listener.onSessionStarted();
            }
        }
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession()");
        if (openSessions > 0 && --openSessions == 0) {
            Log.i(TAG, "session " + sessionId + " ended");
        }
    }

    public static void setAge(int age) {
        Log.i(TAG, "setAge(" + age + ")");
    }

    public static void setGender(byte gender) {
        Log.i(TAG, "setGender(" + gender + ")");
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId(" + userId + ")");
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "setLogEnabled(" + enabled + ")");
    }

    public static void setLogLevel(int level) {
        Log.i(TAG, "setLogLevel(" + level + ")");
    }

    public static void onError(String errorId, String message, Throwable throwable) {
        Log.i(TAG, "onError(" + errorId + ", " + message + ", " + throwable + ")");
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "logEvent(" + eventId + ")");
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "logEvent(" + eventId + ", " + parameters + ")");
    }

    public static void logEvent(String eventId, boolean timed) {
        Log.i(TAG, "logEvent(" + eventId + ", timed " + timed + ")");
    }

    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        Log.i(TAG, "logEvent(" + eventId + ", " + parameters + ", timed " + timed + ")");
    }

    public static void endTimedEvent(String eventId) {
        Log.i(TAG, "endTimedEvent(" + eventId + ")");
    }

    public static void endTimedEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "endTimedEvent(" + eventId + ", " + parameters + ")");
    }
}

// Stand-in for the Facebook SDK (its server and sign-in cannot be had here): keeps what it is given, signs nobody in and logs each call under "Facebook".
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.util.EnumSet;

public class FacebookSdk {
    static final String TAG = "Facebook";
    private static boolean initialized;
    private static final EnumSet<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
        Log.i(TAG, "sdkInitialize()");
    }

    /**
     * Logged only; unlike the SDK, this flag changes nothing here.
     */
    public static void setIsDebugEnabled(boolean enabled) {
        Log.i(TAG, "setIsDebugEnabled(" + enabled + ")");
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
        Log.i(TAG, "addLoggingBehavior(" + behavior + ") " + loggingBehaviors);
    }

    public static void clearLoggingBehaviors() {
        loggingBehaviors.clear();
        Log.i(TAG, "clearLoggingBehaviors()");
    }
}

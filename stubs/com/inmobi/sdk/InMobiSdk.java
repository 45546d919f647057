// Stand-in for the InMobi SDK (its server cannot be had here): logs each call under "InMobi".
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

public class InMobiSdk {
    private static final String TAG = "InMobi";

    public enum Gender {
        MALE, FEMALE
    }

    public enum LogLevel {
        NONE, ERROR, DEBUG
    }

    public static void init(Context context, String accountId) {
        Log.i(TAG, "init(" + accountId + ")");
    }

    public static void setAge(int age) {
        Log.i(TAG, "setAge(" + age + ")");
    }

    public static void setGender(Gender gender) {
        Log.i(TAG, "setGender(" + gender + ")");
    }

    public static void setLogLevel(LogLevel logLevel) {
        Log.i(TAG, "setLogLevel(" + logLevel + ")");
    }
}

// Stand-in for the Facebook SDK (its server and sign-in cannot be had here): keeps what it is given, signs nobody in and logs each call under "Facebook".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private static final String TAG = "Facebook";

    public static void activateApp(Context context) {
        Log.i(TAG, "activateApp()");
    }

    public static void deactivateApp(Context context) {
        Log.i(TAG, "deactivateApp()");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i(TAG, "logEvent(" + eventName + ")");
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "logEvent(" + eventName + ", " + parameters + ")");
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i(TAG, "logEvent(" + eventName + ", " + valueToSum + ", " + parameters + ")");
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(TAG, "logPurchase(" + purchaseAmount + ", " + currency + ", " + parameters + ")");
    }
}

/*
 * Connects the plugin to the Flurry agent. onCreate registers a listener that logs each session
 * start and initializes Flurry with the APIKey from the plugin info. onStart and onStop then open
 * and close a session with the activity. Track calls map onto Flurry events, with parameter maps
 * turned into string maps by AnalyticsUtils.convertToStringMap. A timed event opened by
 * trackTimedEventBegin is closed by trackTimedEventEnd with the same name. The age, gender and
 * customer ID setters keep the base-class fields in step with what is sent to Flurry.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.FlurryInstallReceiver;
import com.minelor.platformsdk.Analytics;
import com.minelor.platformsdk.AnalyticsUtils;
import com.minelor.platformsdk.EventTracker;

import java.util.HashMap;

public class AnalyticsFlurry extends Analytics {

    @Override
    public void onCreate(Activity a_Activity) {
        super.onCreate(a_Activity);
        ILog("onCreate() keys" + getInfo());
        FlurryAgent.setFlurryAgentListener(new FlurryAgentListener() {
            @Override
            public void onSessionStarted() {
                ALog("Flurry session started, session id:" + FlurryAgent.getSessionId());
            }
        });
        FlurryAgent.init(a_Activity, getInfo().optString("APIKey"));
    }

    @Override
    public void onStart() {
        FlurryAgent.onStartSession(getActivity());
    }

    @Override
    public void onStop() {
        // Stop Flurry
        FlurryAgent.onEndSession(getActivity());
    }

    @Override
    public void onActivityResult(int a_RequestCode, int a_ResultCode, Intent anIntent) {
        // Only an install referrer intent is handed to Flurry's install receiver; other or null
        // result intents are not.
        if (anIntent == null || !"com.android.vending.INSTALL_REFERRER".equals(anIntent.getAction()))
            return;
        // Forward the result intent to Flurry's install receiver
        FlurryInstallReceiver fir = new FlurryInstallReceiver();
        fir.onReceive(getActivity(), anIntent);
    }

    @Override
    public void setAge(int a_Age) {
        _age = a_Age;
        FlurryAgent.setAge(a_Age);
    }

    @Override
    public void setGender(String a_Gender) {
        // FLURRY : 1 MALE, 0 FEMALE
        if ("m".equals(a_Gender)) {
            _gender = a_Gender;
            FlurryAgent.setGender((byte) 1);
        } else if ("f".equals(a_Gender)) {
            _gender = a_Gender;
            FlurryAgent.setGender((byte) 0);
        } else {
            // Any other value, null included, leaves both _gender and Flurry's gender unchanged.
            WLog("setGender(" + a_Gender + ") invalid gender value");
        }
    }

    @Override
    public void setDebugMode(boolean a_DebugMode) {
        // Acts only when the flag actually changes. Flurry logging is switched only once the
        // plugin is initialized; earlier calls just store the flag.
        if (_debugMode != a_DebugMode) {
            _debugMode = a_DebugMode;
            if (_initialized)
                FlurryAgent.setLogEnabled(_debugMode);
        }
    }

    @Override
    public void setLogLevel(int a_LogLevel) {
        // Maps the platform levels onto android.util.Log priorities, with none mapped to ASSERT,
        // the highest Android priority. Before initialization, or for an unknown level, only
        // _logLevel is updated.
        _logLevel = a_LogLevel;
        if (_initialized) {
            if (_logLevel == EventTracker.LogLevelNone) {
                FlurryAgent.setLogLevel(Log.ASSERT);
            } else if (EventTracker.LevelError == _logLevel) {
                FlurryAgent.setLogLevel(Log.ERROR);
            } else if (EventTracker.LogLevelWarn == _logLevel) {
                FlurryAgent.setLogLevel(Log.WARN);
            } else if (EventTracker.LogLevelInfo == _logLevel) {
                FlurryAgent.setLogLevel(Log.INFO);
            } else if (EventTracker.LogLevelDebug == _logLevel) {
                FlurryAgent.setLogLevel(Log.DEBUG);
            } else if (EventTracker.LogLevelVerbose == _logLevel) {
                FlurryAgent.setLogLevel(Log.VERBOSE);
            }
        }
    }

    @Override
    public void trackError(String aErrorID, String aMessage, Throwable aThrowable) {
        ILog("trackError(" + aErrorID + "," + aMessage + "," + aThrowable + ")");
        FlurryAgent.onError(aErrorID, aMessage, aThrowable);
    }

    @Override
    public void trackEvent(String a_EventName) {
        ILog("trackEvent(" + a_EventName + ")");
        FlurryAgent.logEvent(a_EventName);
    }

    @Override
    public void trackEvent(String a_EventName, HashMap<String, Object> a_Params) {
        DLog("trackEvent(" + a_EventName + "," + a_Params + ")");
        // Parameters are logged at debug level here but at info level in the other track calls.
        FlurryAgent.logEvent(a_EventName, AnalyticsUtils.convertToStringMap(a_Params));
    }

    @Override
    public void trackTimedEventBegin(String a_EventName) {
        ILog("trackTimedEventBegin(" + a_EventName + ")");
        // The true flag makes this a timed event, which stays open until trackTimedEventEnd is
        // called with the same name.
        FlurryAgent.logEvent(a_EventName, true);
    }

    @Override
    public void trackTimedEventBegin(String a_EventName, HashMap<String, Object> a_Params) {
        ILog("trackTimedEventBegin(" + a_EventName + "," + a_Params + ")");
        FlurryAgent.logEvent(a_EventName, AnalyticsUtils.convertToStringMap(a_Params), true);
    }

    @Override
    public void trackTimedEventEnd(String a_EventName) {
        ILog("trackTimedEventEnd(" + a_EventName + ")");
        FlurryAgent.endTimedEvent(a_EventName);
    }

    @Override
    public void trackTimedEventEnd(String a_EventName, HashMap<String, Object> a_Params) {
        ILog("trackTimedEventEnd(" + a_EventName + "," + a_Params + ")");
        // Passes extra parameters along when the timed event is ended.
        FlurryAgent.endTimedEvent(a_EventName, AnalyticsUtils.convertToStringMap(a_Params));
    }

    @Override
    public void trackPurchase(String aProductID, String aProductName, double aUnitPrice, int aQuantity, String aTransactionID) {
        ILog("trackPurchase(" + aProductID + "," + aProductName + "," + aUnitPrice + "," + aQuantity + "," + aTransactionID + ")");
        // Sent as a plain "purchase" event with every value converted to a string; for example,
        // unit price 0.99 becomes "0.99" and quantity 3 becomes "3". customer_uid holds _userID,
        // which setCustomerUID sets. Any failure is caught and logged.
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("productID", aProductID);
            param.put("productName", aProductName);
            param.put("unitPrice", Double.toString(aUnitPrice));
            param.put("quantity", Integer.toString(aQuantity));
            param.put("transactionID", aTransactionID);
            param.put("customer_uid", _userID);
            FlurryAgent.logEvent("purchase", param);
        } catch (Exception e) {
            ELog("trackPurchase failed", e);
        }
    }

    @Override
    public void setCustomerUID(String aUIDType, String aUID) {
        // Kept in _userID so that later purchases carry it as customer_uid.
        _userID = aUID;
        FlurryAgent.setUserId(aUID);
    }

    @Override
    public String getVersion() {
        return "Flurry6.2.0";
    }
}

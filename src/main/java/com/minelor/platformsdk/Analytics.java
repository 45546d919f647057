/*
 * Holds a plugin's activity, settings and user profile, and gives every lifecycle and tracking
 * hook a do-nothing default, so a subclass overrides only the calls its SDK takes. onCreate stores
 * the activity and marks the object initialized. setInfo supplies the settings object that the
 * three track gates read on each call; a gate is true unless that object holds false for its key.
 * The one- and three-argument trackEvent overloads fall through to the two-argument one. The log
 * methods prefix the class's simple name, and all but ALog forward only when _logLevel is at least
 * that level's constant.
 */
package com.minelor.platformsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Base of AnalyticsManager and of every plugin. Each hook does nothing here, so a plugin overrides
 * only what its SDK does; the setters keep what the getters read back.
 */
public class Analytics {
    protected Activity _activity;
    // The plugin's own entry under "SDKs" in the config
    protected JSONObject _info;
    protected boolean _debugMode;
    /**
     * Starts at LevelError, the constant ELog compares against, so errors pass this threshold by
     * default.
     */
    protected int _logLevel = EventTracker.LevelError;
    /**
     * Set only by the base onCreate; nothing here clears it.
     */
    protected boolean _initialized;
    protected String _userID;
    protected int _age;
    protected String _gender;
    protected int _level;

    /**
     * These six are private, so subclasses reach them only through the getters and setters below.
     */
    private String currency;
    private String serverID;
    private String channel;
    /**
     * One value for all keys: getCustomerUID and setCustomerUID ignore their key argument.
     */
    private String customerUID;
    private String androidIdData;
    private String androidImeiData;

    /**
     * A subclass that overrides this without calling super leaves getActivity returning null and
     * _initialized false.
     */
    public void onCreate(Activity activity) {
        _activity = activity;
        _initialized = true;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public Activity getActivity() {
        return _activity;
    }

    /**
     * The runtime class's simple name, e.g. "AnalyticsFlurry" for that subclass, which is also the
     * prefix tagged puts on every log line.
     */
    public String getName() {
        return getClass().getSimpleName();
    }

    public String getVersion() {
        return getName();
    }

    public JSONObject getInfo() {
        return _info;
    }

    public void setInfo(JSONObject info) {
        _info = info;
    }

    // Each gate is on unless the plugin's settings turn it off.
    private boolean isEnabled(String key) {
        // With no settings every gate is open; a key that is absent, or that optBoolean can't read
        // as a boolean, also counts as true.
        return null == _info || _info.optBoolean(key, true);
    }

    public boolean isTrackCustomerEventEnabled() {
        return isEnabled("TrackCustomerEvent");
    }

    public boolean isTrackStandardEventEnabled() {
        return isEnabled("TrackStandardEvent");
    }

    public boolean isTrackPurchaseEnabled() {
        return isEnabled("TrackPurchase");
    }

    public void trackEvent(String eventName) {
        // Passes null params, so any override of the two-argument form must accept a null map.
        trackEvent(eventName, null);
    }

    public void trackEvent(String eventName, HashMap<String, Object> params) {
    }

    public void trackEvent(String eventName, HashMap<String, Object> params, double value) {
        // The base drops value; only a subclass that overrides this form uses it.
        trackEvent(eventName, params);
    }

    public void trackTimedEventBegin(String eventName) {
    }

    public void trackTimedEventBegin(String eventName, HashMap<String, Object> params) {
    }

    public void trackTimedEventEnd(String eventName) {
    }

    public void trackTimedEventEnd(String eventName, HashMap<String, Object> params) {
    }

    public void trackPurchase(String productID, String productName, double price, int quantity, String transactionID) {
    }

    public void trackError(String errorID, String message, Throwable throwable) {
    }

    public void setUserProperty(String key, String value) {
    }

    public void setExistingUser(boolean isExistingUser) {
    }

    /**
     * Empty by default; a plugin with its own device ID overrides this.
     */
    public String getUID(String key) {
        return "";
    }

    public String getCustomerUID(String key) {
        return customerUID;
    }

    public void setCustomerUID(String key, String value) {
        customerUID = value;
    }

    public String getUserID() {
        return _userID;
    }

    public void setUserID(String userID) {
        _userID = userID;
    }

    public void setGender(String gender) {
        _gender = gender;
    }

    public void setAge(int age) {
        _age = age;
    }

    public void setLevel(int level) {
        _level = level;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAndroidIdData() {
        return androidIdData;
    }

    public void setAndroidIDData(String value) {
        androidIdData = value;
    }

    public String getAndroidImeiData() {
        return androidImeiData;
    }

    public void setAndroidImeiData(String value) {
        androidImeiData = value;
    }

    public boolean isDebugMode() {
        return _debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        _debugMode = debugMode;
    }

    public int getLogLevel() {
        return _logLevel;
    }

    public void setLogLevel(int logLevel) {
        _logLevel = logLevel;
    }

    /**
     * For "u1" this gives "u1-" followed by a random UUID; a null userID gives "null-..." by
     * string concatenation.
     */
    public static String generateRandomTransactionID(String userID) {
        return userID + "-" + UUID.randomUUID().toString();
    }

    /**
     * E.g. "[AnalyticsFlurry] init done" for msg "init done".
     */
    private String tagged(String msg) {
        return "[" + getName() + "] " + msg;
    }

    /**
     * No level check here, unlike the other log methods.
     */
    public void ALog(String msg) {
        AnalyticsLogger.ALog(tagged(msg));
    }

    public void ELog(String msg) {
        if (_logLevel >= EventTracker.LevelError)
            AnalyticsLogger.ELog(tagged(msg));
    }

    public void ELog(String msg, Throwable throwable) {
        // Appends the stack trace on a new line and then goes through ELog's level check.
        ELog(msg + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * Two checks apply: this one against _logLevel, then AnalyticsLogger's debug-mode flag for
     * warnings and below, so a message prints only if both allow it.
     */
    public void WLog(String msg) {
        if (_logLevel >= EventTracker.LogLevelWarn)
            AnalyticsLogger.WLog(tagged(msg));
    }

    public void ILog(String msg) {
        if (_logLevel >= EventTracker.LogLevelInfo)
            AnalyticsLogger.ILog(tagged(msg));
    }

    public void DLog(String msg) {
        if (_logLevel >= EventTracker.LogLevelDebug)
            AnalyticsLogger.DLog(tagged(msg));
    }

    public void VLog(String msg) {
        if (_logLevel >= EventTracker.LogLevelVerbose)
            AnalyticsLogger.VLog(tagged(msg));
    }
}

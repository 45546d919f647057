/*
 * Loads analytics plugins from a bundled configuration and forwards every tracking, lifecycle and
 * user-setting call to each loaded plugin. The single shared instance holds a map of plugins that
 * stays empty until onCreate. onCreate reads keys.json, or decrypts keys.txt when keys.json is
 * absent, and picks class names from SDK_NAME or TEST_SDK_NAME according to env. It then creates
 * each plugin by reflection and initializes it, so setProductEnv and setCustomerUID only affect
 * loading when called before onCreate. Later calls loop over the map and check each plugin's own
 * enable flags for events and purchases.
 */
package com.minelor.platformsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;

public class AnalyticsManager extends Analytics {
    /**
     * These values are plugin class simple names and also the keys of _analytics, so
     * getAnalyticsByName, getUID and the Amazon check in trackEvent look plugins up by them.
     */
    public final static String AnalyticsAdwords = "AnalyticsAdwords";
    public final static String AnalyticsAdjust = "AnalyticsAdjust";
    public static final String AnalyticsTune = "AnalyticsTune";
    public final static String AnalyticsTapjoy = "AnalyticsTapjoy";
    public final static String AnalyticsFacebook = "AnalyticsFacebook";
    public final static String AnalyticsInmobi = "AnalyticsInmobi";
    public static final String AnalyticsUmeng = "AnalyticsUmeng";
    public static final String AnalyticsGoogle = "AnalyticsGoogle";
    public static final String AnalyticsFlurry = "AnalyticsFlurry";
    public static final String AnalyticsTalkingdata = "AnalyticsTalkingdata";
    public static final String AnalyticsAmazon = "AnalyticsAmazon";
    public static final String AnalyticsAppsflyer = "AnalyticsAppsflyer";
    public static final String AnalyticsBugly = "AnalyticsBugly";

    /**
     * Chunk size for each read in InputStreamToByte.
     */
    static final int BUFFER_SIZE = 4096;

    /**
     * Maps an upper-cased config key to a plugin class name under com.minelor.platformsdk.plugins.
     * Keys missing from the map are skipped at load time, so this map decides which plugins can be
     * enabled.
     */
    private static HashMap<String, String> SDK_NAME = new HashMap<String, String>();
    /**
     * Used instead of SDK_NAME when env is "test". A config key must carry the _TEST suffix to
     * match, so "flurry_test" loads the Flurry plugin only in test, and a plain "FLURRY" key is
     * skipped there.
     */
    private static HashMap<String, String> TEST_SDK_NAME = new HashMap<String, String>();


    static {
        SDK_NAME.put("FACEBOOK", AnalyticsFacebook);
        SDK_NAME.put("TUNE", AnalyticsTune);
        // TUNE and MAT resolve to the same class, and _analytics is keyed by class name, so a
        // config holding both keys keeps only the instance put last.
        SDK_NAME.put("MAT", AnalyticsTune);
        SDK_NAME.put("TAPJOY", AnalyticsTapjoy);
        SDK_NAME.put("INMOBI", AnalyticsInmobi);
        SDK_NAME.put("GOOGLE_ANALYTICS", AnalyticsGoogle);
        SDK_NAME.put("FLURRY", AnalyticsFlurry);
        SDK_NAME.put("UMENG", AnalyticsUmeng);
        SDK_NAME.put("APPSFLYER", AnalyticsAppsflyer);
        SDK_NAME.put("AMAZON", AnalyticsAmazon);
        SDK_NAME.put("TALKINGDATA", AnalyticsTalkingdata);
        SDK_NAME.put("ADJUST", AnalyticsAdjust);
        SDK_NAME.put("ADWORDS", AnalyticsAdwords);
        SDK_NAME.put("BUGLY", AnalyticsBugly);
        // Given as a literal, so callers of getAnalyticsByName have no public constant for this
        // plugin.
        SDK_NAME.put("FIREBASE", "AnalyticsFireBase");

        TEST_SDK_NAME.put("FACEBOOK_TEST", AnalyticsFacebook);
        TEST_SDK_NAME.put("TUNE_TEST", AnalyticsTune);
        TEST_SDK_NAME.put("MAT_TEST", AnalyticsTune);
        TEST_SDK_NAME.put("TAPJOY_TEST", AnalyticsTapjoy);
        TEST_SDK_NAME.put("INMOBI_TEST", AnalyticsInmobi);
        TEST_SDK_NAME.put("GOOGLE_ANALYTICS_TEST", AnalyticsGoogle);
        TEST_SDK_NAME.put("FLURRY_TEST", AnalyticsFlurry);
        TEST_SDK_NAME.put("UMENG_TEST", AnalyticsUmeng);
        TEST_SDK_NAME.put("APPSFLYER_TEST", AnalyticsAppsflyer);
        TEST_SDK_NAME.put("AMAZON_TEST", AnalyticsAmazon);
        TEST_SDK_NAME.put("TALKINGDATA_TEST", AnalyticsTalkingdata);
        TEST_SDK_NAME.put("ADJUST_TEST", AnalyticsAdjust);
        TEST_SDK_NAME.put("ADWORDS_TEST", AnalyticsAdwords);
        TEST_SDK_NAME.put("BUGLY_TEST", AnalyticsBugly);
        TEST_SDK_NAME.put("FIREBASE_TEST", "AnalyticsFireBase");
    }


    /**
     * Created when the class is initialized, and the instance initializer below fills _analytics
     * before any method can run.
     */
    private static final AnalyticsManager _sharedInstance = new AnalyticsManager();

    /**
     * Keyed by the class simple name taken from SDK_NAME or TEST_SDK_NAME, not by the raw config
     * key. A HashMap has no fixed iteration order, so plugins receive forwarded calls in no
     * guaranteed order.
     */
    private HashMap<String, Analytics> _analytics;
    private String customerUID;
    /**
     * Any value other than exactly "test" selects SDK_NAME.
     */
    private String env = "product";

    /**
     * Checks only the top level of the assets directory. An IOException while listing counts as
     * absent, which sends loading to keys.txt.
     */
    private boolean isFileExistInAssets(String fileName){
        try {
            String[] files = getActivity().getAssets().list("");
            for (int i = 0; i < files.length; ++i) {
                if (files[i].equals(fileName))  {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Reads the stream to its end in BUFFER_SIZE chunks. For example, 10000 bytes come back as
     * reads of 4096, 4096 and 1808. The stream is closed once read.
     */
    private static byte[] InputStreamToByte(InputStream in) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];

        int count = -1;
        while ((count = in.read(buffer, 0, BUFFER_SIZE)) != -1)
            bytestream.write(buffer, 0, count);
        in.close();

        return bytestream.toByteArray();
    }

    /**
     * Wraps the decrypted bytes so both sources go through the same InputStreamToByte step.
     */
    private static InputStream byteToInputStream(byte[] in) throws Exception {
        return new ByteArrayInputStream(in);
    }
    /**
     * Returns the internal map itself, so any change a caller makes affects all later forwarded
     * calls.
     */
    public HashMap<String, Analytics> getAllAnalytics() {
        return _analytics;
    }

    private void loadAllAnalytics() {
        // Loading runs only while no plugin is loaded. If an error occurs before the first put, a
        // later onCreate tries again.
        if (_analytics.isEmpty()) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                PlistHandler handler = new PlistHandler();

                InputStream in = null;
                // keys.json takes precedence, and keys.txt is read only when keys.json is not in
                // the assets.
                if(isFileExistInAssets("keys.json")){
                    Log.i("TGTS", "[AnalyticsManager] Load all analytics from \"keys.json\"");
                    in = getActivity().getAssets().open("keys.json");
                }else{
                    Log.i("TGTS", "[AnalyticsManager] Load all analytics from \"keys.txt\"");
                    in = getActivity().getAssets().open("keys.txt");

                    // keys.txt holds the same configuration in encrypted form
                    byte[] encrypted = InputStreamToByte(in);

                    AES aes = new AES();
                    byte[] decrypted = aes.decryptHeaderData(encrypted);
                    in = byteToInputStream(decrypted);
                }

                // Bytes are turned into text with the platform default charset.
                byte[] config = InputStreamToByte(in);
                String json = new String(config);

                JSONObject result = new JSONObject(json);
                // Channel is optional, and optString gives "" when it is missing. SDKs is
                // required: getJSONObject throws, the catch runs, and no plugin loads.
                String channel = result.optString("Channel");
                JSONObject sdks = result.getJSONObject("SDKs");
                Iterator<String> iter = sdks.keys();

                // _Debug and _LogLevel fall back to the current values. They are stored on the
                // manager before the loop because each plugin copies them below.
                _debugMode = result.optBoolean("_Debug", isDebugMode());
                _logLevel = result.optInt("_LogLevel", getLogLevel());
                AnalyticsLogger.setDebugMode(_debugMode);


                while (iter.hasNext()) {
                    String key = iter.next();
                    // Each SDKs entry must be a JSON object. Any other value throws and ends
                    // loading, but plugins already put stay in the map.
                    JSONObject sdk = sdks.getJSONObject(key);

                    Log.i("TGTS", "Env[" + env + "]");
                    String name;
                    if("test".equals(env)){
                        // Example: config key "Flurry" in product env becomes "FLURRY", maps to
                        // AnalyticsFlurry and loads
                        // com.minelor.platformsdk.plugins.AnalyticsFlurry. In test env the same
                        // key finds no entry and is skipped.
                        name = TEST_SDK_NAME.get(key.toUpperCase());
                    }else{
                        name = SDK_NAME.get(key.toUpperCase());
                    }

                    if(name == null){
                        Log.i("TGTS", "ENV[" + env + "], key[" + key + "] disable");
                        continue;
                    }


                    // Create analytics
                    String className = "com.minelor.platformsdk.plugins." + name;
                    Log.i("TGTS",className);
                    // A missing class or a failed instantiation throws to the catch, so entries
                    // later in the iteration are not loaded. newInstance needs a no-argument
                    // constructor it can reach.
                    Class<?> sdkClass = Class.forName(className);
                    Object instance = sdkClass.newInstance();
                    Log.i("TGTS", "[AnalyticsManager] instance " + instance.getClass().getName());
                    // A class that does not extend Analytics is passed over without a log line.
                    if (instance instanceof  Analytics) {
                        Analytics analytics = (Analytics)instance;
                        analytics._debugMode = isDebugMode();
                        analytics._logLevel = getLogLevel();
                        // Each plugin gets its own SDK JSON object and the shared channel string.
                        analytics.setInfo(sdk);
                        analytics.setChannel(channel);
                        _analytics.put(name, analytics);
                        Log.i("TGTS", "[AnalyticsManager] Successfully load analytics: " + name);
                    }
                }
            } catch (Exception e) {
                // Failures are only logged, and the manager keeps whatever plugins were put before
                // the error.
                Log.e("TGTS", "[AnalyticsManager] Load analytics error", e);
            }
        }
    }


    // init instance
    {
        _analytics = new HashMap<String, Analytics>();
    }

    // singleton
    public static AnalyticsManager sharedInstance() {
        return _sharedInstance;
    }

    public Analytics getAnalyticsByName(String name){
        return _analytics.get(name);
    }

    /**
     * Joins each plugin's getVersion with "|". For example, two plugins reporting "4.1" and "6.0"
     * give "4.1|6.0", in map order. With no plugins the result is "".
     */
    public String getSupportedAnalyticsVersion() {
        String version = "";

        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            Analytics analytics = entry.getValue();
            if (version.isEmpty()) {
                version = analytics.getVersion();
            }else {
                version += "|" + analytics.getVersion();
            }
        }

        return version;
    }

    private boolean isNumeric(String str) {
        // Accepts an optional leading minus, digits and an optional fraction. "-12.5" and "3"
        // match, while "1e5", ".5", "+1" and "" do not.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

        return pattern.matcher(str).matches();
    }

    private static HashSet<String> STANDARD_PARAMETER_VALUE_KEYS = new HashSet<String>();
    private static HashSet<String> STANDARD_PARAMETER_ATTRIBUTE_KEYS = new HashSet<String>();

    static {
        STANDARD_PARAMETER_VALUE_KEYS.add("event_value");
        STANDARD_PARAMETER_VALUE_KEYS.add("event_value1");
        STANDARD_PARAMETER_VALUE_KEYS.add("event_value2");
        STANDARD_PARAMETER_VALUE_KEYS.add("event_value3");
        STANDARD_PARAMETER_VALUE_KEYS.add("event_value4");
        STANDARD_PARAMETER_VALUE_KEYS.add("event_value5");
        STANDARD_PARAMETER_VALUE_KEYS.add("event_value6");
        STANDARD_PARAMETER_VALUE_KEYS.add("event_value7");
        STANDARD_PARAMETER_VALUE_KEYS.add("event_value8");
        STANDARD_PARAMETER_VALUE_KEYS.add("event_value9");
        STANDARD_PARAMETER_VALUE_KEYS.add("event_value10");
        STANDARD_PARAMETER_ATTRIBUTE_KEYS.add("event_attribute");
        STANDARD_PARAMETER_ATTRIBUTE_KEYS.add("event_attribute1");
        STANDARD_PARAMETER_ATTRIBUTE_KEYS.add("event_attribute2");
        STANDARD_PARAMETER_ATTRIBUTE_KEYS.add("event_attribute3");
        STANDARD_PARAMETER_ATTRIBUTE_KEYS.add("event_attribute4");
        STANDARD_PARAMETER_ATTRIBUTE_KEYS.add("event_attribute5");
    }

    /**
     * Works on a shallow clone, so the caller's map is untouched and must not be null. Attribute
     * keys stay. Value keys stay unless their value is a non-numeric String, so an Integer value
     * stays. Every other key is dropped. Example: {event_value:"abc", event_attribute:"x",
     * level:3} becomes {event_attribute:"x"}.
     */
    private HashMap<String, Object> asStandardParameters(HashMap<String, Object> parameters) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> cloneParameters = (HashMap<String, Object>)parameters.clone();
        // The loop reads the original map and removes only from the clone, which avoids a
        // ConcurrentModificationException.
        for (String parameterKey : parameters.keySet()) {
            if (STANDARD_PARAMETER_ATTRIBUTE_KEYS.contains(parameterKey)) {
            } else if (STANDARD_PARAMETER_VALUE_KEYS.contains(parameterKey)) {
                Object parameterValue = parameters.get(parameterKey);
                if (parameterValue instanceof String && !isNumeric((String) parameterValue)) {
                    AnalyticsLogger.WLog("Discard invalid parameter \"" + parameterKey + ":" + parameterValue + "\", value should be digital");
                    cloneParameters.remove(parameterKey);
                }
            } else {
                AnalyticsLogger.WLog("Discard invalid parameter \"" + parameterKey + ":" + parameters.get(parameterKey) + "\", key should be event_value[num] or event_attribute[num]");
                cloneParameters.remove(parameterKey);
            }
        }

        return cloneParameters;
    }

    /**
     * Only plugins with custom-event tracking enabled receive the event, and the others log a
     * verbose line.
     */
    public void trackEvent(String event) {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            Analytics analytics = entry.getValue();
            if (analytics.isTrackCustomerEventEnabled())
                analytics.trackEvent(event);
            else
                AnalyticsLogger.VLog(analytics.getName() + " disabled customer event!");

        }
    }

    public void trackEvent(String event, HashMap<String, Object> parameters) {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            Analytics analytics = entry.getValue();
            if (analytics.isTrackCustomerEventEnabled()) {
		        // Only a plugin whose getName() equals "AnalyticsAmazon" gets the filtered
		        // parameters. Every other plugin gets the caller's map as is.
		        if(analytics.getName().equals(AnalyticsAmazon))
		        	analytics.trackEvent(event, asStandardParameters(parameters));
		        else
				    analytics.trackEvent(event, parameters);
	        }
            else
                AnalyticsLogger.VLog(analytics.getName() + " disabled customer event!");
        }
    }

    /**
     * The numeric value is passed to every enabled plugin unchanged, and only the parameters are
     * filtered for Amazon.
     */
    public void trackEvent(String event, HashMap<String, Object> parameters, double value) {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            Analytics analytics = entry.getValue();
            if (analytics.isTrackCustomerEventEnabled()){
		        if(analytics.getName().equals(AnalyticsAmazon))
			        analytics.trackEvent(event, asStandardParameters(parameters), value);
		        else
				    analytics.trackEvent(event, parameters, value);
            }
            else
                AnalyticsLogger.VLog(analytics.getName() + " disabled customer event!");
        }
    }

    /**
     * Timed events do no parameter filtering, even for Amazon.
     */
    public void trackTimedEventBegin(String event) {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            Analytics analytics = entry.getValue();
            if (analytics.isTrackCustomerEventEnabled())
                analytics.trackTimedEventBegin(event);
            else
                AnalyticsLogger.VLog(analytics.getName() + " disabled customer event!");
        }
    }

    public void trackTimedEventBegin(String event, HashMap<String, Object> parameters) {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            Analytics analytics = entry.getValue();
            if (analytics.isTrackCustomerEventEnabled())
                analytics.trackTimedEventBegin(event, parameters);
            else
                AnalyticsLogger.VLog(analytics.getName() + " disabled customer event!");
        }
    }

    public void trackTimedEventEnd(String event) {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            Analytics analytics = entry.getValue();
            if (analytics.isTrackCustomerEventEnabled())
                analytics.trackTimedEventEnd(event);
            else
                AnalyticsLogger.VLog(analytics.getName() + " disabled customer event!");
        }
    }

    public void trackTimedEventEnd(String event, HashMap<String, Object> parameters) {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            Analytics analytics = entry.getValue();
            if (analytics.isTrackCustomerEventEnabled())
                analytics.trackTimedEventEnd(event, parameters);
            else
                AnalyticsLogger.VLog(analytics.getName() + " disabled customer event!");
        }
    }

    /**
     * Purchases are gated by isTrackPurchaseEnabled, a flag separate from the custom-event one.
     */
    public void trackPurchase(String currency, String productID, double price, int quantity, String receipt) {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            Analytics analytics = entry.getValue();
            if (analytics.isTrackPurchaseEnabled())
                analytics.trackPurchase(currency, productID, price, quantity, receipt);
            else
                AnalyticsLogger.VLog(analytics.getName() + " disabled purchase!");
        }
    }

    /**
     * Loading happens here, after super.onCreate, and reads assets through getActivity().
     */
    public void onCreate(Activity activity) {
        super.onCreate(activity);

        loadAllAnalytics();
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            Analytics analytics = entry.getValue();
            // customerUID stays null unless setCustomerUID was called before this point.
            analytics.setCustomerUID("",customerUID);
            analytics.setAndroidIDData(super.getAndroidIdData());
            analytics.setAndroidImeiData(super.getAndroidImeiData());
            analytics.onCreate(activity);
            // Puts each plugin's debug mode and log level, copied from the manager at load time,
            // back through its setters after its onCreate.
            analytics.setDebugMode(analytics.isDebugMode());
            analytics.setLogLevel(analytics.getLogLevel());
        }

        // Logs a fixed version string, not one taken from the plugins.
        AnalyticsLogger.ILog("TGTS Version 1.2.3");
    }

    public void onResume() {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().onResume();
        }
    }

    public void onPause() {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().onPause();
        }
    }

    public void onStart() {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().onStart();
        }
    }

    public void onStop() {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().onStop();
        }
    }

    public void onDestroy() {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false whatever the plugins do, so the back press is never reported as handled.
     */
    public boolean onBackPressed() {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().onBackPressed();
        }
        return false;
    }

    /**
     * Setters that call super also keep the value on the manager. All of them reach only plugins
     * already loaded, so a call before onCreate reaches none.
     */
    public void setUserID(String userID) {
        super.setUserID(userID);

        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().setUserID(userID);
        }
    }

    /**
     * Forwarded only, with no copy kept on the manager.
     */
    public void setExistingUser(boolean isExistingUser) {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().setExistingUser(isExistingUser);
        }
    }

    public void setGender(String gender) {
        super.setGender(gender);
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().setGender(gender);
        }
    }

    public void setAge(int age) {
        super.setAge(age);
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().setAge(age);
        }
    }

    public void setLevel(int level) {
        super.setLevel(level);
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().setLevel(level);
        }
    }

    /**
     * Unlike loading, this does not update AnalyticsLogger's debug mode.
     */
    public void setDebugMode(boolean debugMode) {
        super.setDebugMode(debugMode);
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().setDebugMode(debugMode);
        }
    }

    public void setCurrency(String currency) {
        super.setCurrency(currency);
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().setCurrency(currency);
        }
    }

    public void setLogLevel(int level) {
        super.setLogLevel(level);
        for (Map.Entry<String, Analytics> entry: _analytics.entrySet()) {
            entry.getValue().setLogLevel(level);
        }
    }

    public void setServerID(String serverID) {
        super.setServerID(serverID);
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            entry.getValue().setServerID(serverID);
        }

    }

    /**
     * The key is ignored. Returns the AppsFlyer plugin's UID, or "" when that plugin is not
     * loaded.
     */
    public String getUID(String key) {
        String appsflyerID = "";
        Log.i("TGTS", "[AnalyticsManager] getUID from APPSFLYER" + _analytics);
        if(_analytics.containsKey(AnalyticsAppsflyer))
            appsflyerID = _analytics.get(AnalyticsAppsflyer).getUID("");

        Log.i("TGTS", "[AnalyticsManager] getUID from APPSFLYER value " + appsflyerID);
        return appsflyerID;
    }

    /**
     * The key is ignored, and the result is null until setCustomerUID is called.
     */
    public String getCustomerUID(String key) {
        return customerUID;
    }

    /**
     * The key is ignored. The value is only stored here and reaches plugins in onCreate's loop.
     */
    public void setCustomerUID(String key, String value) {
        customerUID = value;
    }

    public void setAndroidImeiData(String value){
        super.setAndroidImeiData(value);
    }
    public void setAndroidIDData(String value){
        super.setAndroidIDData(value);
    }

    /**
     * Forwarded to every loaded plugin with no enable check and nothing kept on the manager.
     */
    public void setUserProperty(String key, String value) {
        for (Map.Entry<String, Analytics> entry : _analytics.entrySet()) {
            Analytics analytics = entry.getValue();
            analytics.setUserProperty(key, value);
        }
    }

    /**
     * Takes effect only if set before the first successful load in onCreate. "test" selects
     * TEST_SDK_NAME.
     */
    public void setProductEnv(String value) {
        env = value;
    }
}

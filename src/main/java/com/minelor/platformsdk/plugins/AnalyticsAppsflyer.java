/*
 * Adapts the shared analytics interface to the AppsFlyer SDK singleton. onCreate starts tracking
 * with the AppsFlyerDevKey from the plugin's info JSON. Currency, debug logging, customer id and
 * device ids are passed on to the library as they are set. Three engine-side event names are
 * rewritten to AppsFlyer standard names, and for two of those the params are rebuilt as AppsFlyer
 * fields; other names and params pass through unchanged. Purchases become af_purchase events
 * carrying revenue, content, currency and receipt.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsAppsflyer extends Analytics {
    private static HashMap<String, String> MAPPING = new HashMap<>();
    static {
        MAPPING.put("level", "af_level");
        MAPPING.put("currency", "af_currency");
        MAPPING.put("search_string", "af_search_string");
        MAPPING.put("content_type", "af_content_type");
        MAPPING.put("content_id", "af_content_id");
        MAPPING.put("quantity", "af_quantity");
        MAPPING.put("revenue", "af_revenue");
        MAPPING.put("receipt", "af_receipt_id");
        MAPPING.put("rating", "af_rating_value");
        MAPPING.put("parameter1", "af_param_1");
        MAPPING.put("parameter2", "af_param_2");
        MAPPING.put("parameter3", "af_param_3");
        MAPPING.put("parameter4", "af_param_4");
        MAPPING.put("parameter5", "af_param_5");
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        ILog("onCreate() keys " + getInfo());
        // optString yields an empty string if the key is absent, and that empty key is still
        // passed to startTracking.
        String devKey = getInfo().optString("AppsFlyerDevKey");
        AppsFlyerLib.getInstance().startTracking(activity.getApplication(), devKey);
    }

    @Override
    public void setUserID(String id) {
        super.setUserID(id);
    }

    @Override
    public void setDebugMode(boolean enable) {
        // Sets the inherited flag directly and switches the library's debug log to match.
        _debugMode = enable;
        AppsFlyerLib.getInstance().setDebugLog(enable);
    }

    @Override
    public void setCurrency(String currency) {
        // Kept for trackPurchase's getCurrency() as well as handed to AppsFlyer.
        super.setCurrency(currency);
        AppsFlyerLib.getInstance().setCurrencyCode(currency);
    }

    @Override
    public void trackEvent(String eventName) {
        ILog("trackEvent(" + eventName + ")");

        // Sends only the renamed event with an empty value map; nothing from the caller beyond the
        // name is forwarded.
        String apEventName = getStandardEventName(eventName);
        Map<String, Object> eventValue = new HashMap<String, Object>();

        AppsFlyerLib.getInstance().trackEvent(getActivity(), apEventName, eventValue);
    }

    /**
     * Rewrites exactly three names, e.g. tgts_track_enter_game becomes af_login; any other name is
     * returned as given.
     */
    private String getStandardEventName(String eventName){
        if (eventName.equals("tgts_track_achieved_level")) {
            return "af_level_achieved";
        } else if (eventName.equals("tgts_track_enter_game")) {
            return "af_login";
        } else if (eventName.equals("tgts_track_tutorial_completion")) {
            return "af_tutorial_completion";
        }

        return eventName;
    }

    /**
     * Copies each entry by reference into target; a null src leaves target unchanged.
     */
    private void copyParams(HashMap<String, Object> src, HashMap<String, Object> target){
        if (src != null) {
            for (Map.Entry<String, Object> item : src.entrySet()) {
                target.put(item.getKey(), item.getValue());
            }
        }
    }

    /**
     * Builds the value map for the two-argument trackEvent. A level event keeps only event_value
     * and event_attribute, e.g. {event_value=12, event_attribute=boss} gives {af_level=12,
     * af_param_1=boss} as strings. Tutorial completion sends only af_success=true and drops the
     * caller's params. Every other name, including the one renamed to af_login, keeps a copy of
     * params.
     */
    private HashMap<String, Object> getStandardParams(String eventName, HashMap<String, Object> params) {
        HashMap<String, Object> eventValue = new HashMap<>();
        if (eventName.equals("tgts_track_achieved_level")) {
            eventValue.put("af_level", getStringValue(params, "event_value"));
            eventValue.put("af_param_1", getStringValue(params, "event_attribute"));
        } else if (eventName.equals("tgts_track_tutorial_completion")) {
            eventValue.put("af_success", "true");
        } else {
            copyParams(params, eventValue);
        }
        return eventValue;
    }

    private String convertApEvent(String eventName, HashMap<String, Object> params, HashMap<String, Object> eventValue){
        if (eventName.equals("tgts_track_achieved_level")) {
            eventValue.put("af_level", getStringValue(params, "event_value"));
            eventValue.put("af_param_1", getStringValue(params, "event_attribute"));
            return "af_level_achieved";
        } else if (eventName.equals("tgts_track_enter_game")) {
            return "af_login";

        } else if (eventName.equals("tgts_track_tutorial_completion")) {
            eventValue.put("af_success", "true");
            return "af_tutorial_completion";
        }
        return eventName;
    }

    /**
     * A missing key or a null value gives an empty string; other values go through toString, so 12
     * becomes "12".
     */
    private String getStringValue(HashMap<String, Object> params, String field){
        String result = "";
        Object value = params.get(field);
        if (value != null){
            result = value.toString();
        }

        return result;
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> params) {
        HashMap<String, Object> eventValue = getStandardParams(eventName, params);
        String apEventName = getStandardEventName(eventName);
        AppsFlyerLib.getInstance().trackEvent(getActivity(), apEventName, eventValue);
    }

    @Override
    public void trackPurchase(String id, String type, double price, int quantity, String receipt) {
        ILog("trackPurchase(" + id + "," + type + "," + price + "," + quantity + "," + receipt + ")");
        try {
            Map<String, Object> additionalValues = new HashMap<>();

            // Revenue is the line total as a Double, e.g. 2.5 and 4 give 10.0; the currency is
            // whatever setCurrency last stored.
            additionalValues.put("af_revenue", price*quantity);
            additionalValues.put("af_content_type", type);
            additionalValues.put("af_content_id", id);
            additionalValues.put("af_currency", getCurrency());
            additionalValues.put("af_receipt_id", receipt);

            AppsFlyerLib.getInstance().trackEvent(getActivity(), "af_purchase", additionalValues);
        } catch (Exception e) {
            ELog("trackPurchase failed", e);
        }
    }

    @Override
    public String getVersion() {
        return AppsFlyerLib.getInstance().getSdkVersion();
    }

    @Override
    public String getUID(String engineUid) {
        // Ignores engineUid and returns the library's own device id for the app context.
        return AppsFlyerLib.getInstance().getAppsFlyerUID(getActivity().getApplicationContext());
    }

    @Override
    public void setCustomerUID(String engineUid, String customerUid) {
        ILog("setCustomerUID(" + customerUid + ")");
        // engineUid is ignored; only the customer id reaches the library.
        AppsFlyerLib.getInstance().setCustomerUserId(customerUid);
    }

    @Override
    public void setAndroidImeiData(String imei) {
        // Null or empty values return before anything is logged, stored or sent.
        if( imei == null || imei.length() == 0)
            return;

        ILog("setAndroidImeiData(" + imei + ")");
        super.setAndroidImeiData(imei);
        AppsFlyerLib.getInstance().setImeiData(imei);
    }

    @Override
    public void setAndroidIDData(String androidId) {
        // Same rule as the IMEI setter: a null or empty id is ignored.
        if( androidId == null || androidId.length() == 0)
            return;

        ILog("setAndroidIDData(" + androidId + ")");
        super.setAndroidIDData(androidId);
        AppsFlyerLib.getInstance().setAndroidIdData(androidId);
    }

    @Override
    public String getCustomerUID(String engineUid) {
        return "";
    }

}

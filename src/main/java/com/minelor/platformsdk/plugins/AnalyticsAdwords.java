/*
 * Reports conversions to AdWords. onCreate reads ConversionID, PurchaseIsRepeat and the
 * EventTokens table from the plugin's info JSON. It reports the install conversion described under
 * EventTokens.InstallEvent and turns on automated usage reporting. Later events either send their
 * params as a remarketing report or look up a conversion label, value and repeat flag by event
 * name. Purchases are reported by product id with their total revenue and the stored repeat flag.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;
import android.content.Context;

import com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.ads.conversiontracking.AdWordsRemarketingReporter;
import com.google.ads.conversiontracking.IAPConversionReporter;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsAdwords extends Analytics {

    private String conversionId;
    private boolean purchaseIsRepeat;
    /**
     * Starts empty so that, until EventTokens is loaded, a lookup in trackEvent raises a caught
     * JSONException rather than a null dereference.
     */
    private JSONObject eventMap = new JSONObject();

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        try {
            ILog("onCreate() keys " + getInfo());
            // Any missing key throws and leaves conversionId null and eventMap empty, so a later
            // event without params is logged as failed.
            conversionId = _info.getString("ConversionID");
            purchaseIsRepeat = _info.getBoolean("PurchaseIsRepeat");
            eventMap = _info.getJSONObject("EventTokens");
            JSONObject installEventMap = eventMap.getJSONObject("InstallEvent");
            String label = installEventMap.getString("Label");
            String value = installEventMap.getString("Value");
            boolean isRepeat = installEventMap.getBoolean("IsRepeat");
            AdWordsConversionReporter.reportWithConversionId(
                    activity.getApplicationContext(),
                    conversionId, label, value, isRepeat);
            AdWordsAutomatedUsageReporter.enableAutomatedUsageReporting(
                    activity.getApplicationContext(), conversionId);
        } catch (JSONException e) {
            ELog("Intialize Adwords failed!", e);
        }
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> params) {
        ILog("trackEvent(" + eventName + "," + params + ")");
        try {
            // Any non-null map, even an empty one, takes the remarketing path; only null falls
            // back to the per-event conversion entry.
            if (params != null) {
                AdWordsRemarketingReporter.reportWithConversionId(
                        _activity.getApplicationContext(), conversionId, params);
            } else {
                // The entry under the event name needs Label, Value and IsRepeat keys, or the
                // event is logged as failed.
                String label = eventMap.getJSONObject(eventName).getString("Label");
                String value = eventMap.getJSONObject(eventName).getString("Value");
                boolean isRepeat = eventMap.getJSONObject(eventName).getBoolean("IsRepeat");
                AdWordsConversionReporter.reportWithConversionId(
                        _activity.getApplicationContext(), conversionId, label, value, isRepeat);
            }
        } catch (JSONException e) {
            ELog("Track event failed", e);
        }
    }

    @Override
    public void trackPurchase(String id, String type, double price, int quantity, String receipt) {
        ILog("trackPurchase(" + id + "," + type + "," + price + "," + quantity + "," + receipt + ")");
        IAPConversionReporter.reportWithProductId(_activity.getApplicationContext(), id,
                String.format(Locale.ENGLISH, "%f", price * quantity), purchaseIsRepeat);
    }

    /**
     * Passes the caller's context and revenue string through unchanged, without the formatting or
     * stored repeat flag that trackPurchase applies.
     */
    public void reportWithProduct(Context context, String productId, String revenue, boolean isRepeatCustomer) {
        IAPConversionReporter.reportWithProductId(context, productId, revenue, isRepeatCustomer);
    }
}

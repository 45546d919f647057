/*
 * Sends events to AWS Mobile Analytics through a MobileAnalyticsManager, created in onCreate from
 * the AppID and CognitoID values of the plugin's info JSON. The activity's resume and pause drive
 * the manager's session, and each pause also submits queued events. trackEvent records an event
 * with its params as string attributes and submits in batches, while trackPurchase records a
 * monetization event and submits at once. If initialization fails the manager stays null: the
 * lifecycle methods skip it, and the tracking methods log the resulting exception.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.InitializationException;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.monetization.CustomMonetizationEventBuilder;
import com.minelor.platformsdk.Analytics;
import com.minelor.platformsdk.AnalyticsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AnalyticsAmazon extends Analytics {

    private MobileAnalyticsManager analytics = null;
    /**
     * Counts events that recordEvent accepted; because the check uses the value before
     * incrementing, submission happens on calls 1, 6, 11 and so on.
     */
    private long trackedEventCount = 0;

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        try {
            ILog("onCreate() keys " + getInfo());

            String appId = getInfo().optString("AppID");
            String identityPoolId = getInfo().optString("CognitoID");

            analytics = MobileAnalyticsManager.getOrCreateInstance(
                    activity.getApplicationContext(), appId, identityPoolId);

        } catch (InitializationException ex) {
            ELog("Failed to initialize AWS", ex);
        }
    }

    @Override
    public void onResume() {
        if (analytics != null)
            analytics.getSessionClient().resumeSession();
    }

    @Override
    public void onPause() {
        if (analytics != null) {
            analytics.getSessionClient().pauseSession();
            analytics.getEventClient().submitEvents();
        }
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> params) {
        ILog("trackEvent(" + eventName + "," + params + ")");

        try {
            AnalyticsEvent event = analytics.getEventClient().createEvent(eventName);
            if (params != null && !params.isEmpty()) {
                // AnalyticsUtils turns the values into strings before each pair becomes an
                // attribute; a null or empty map records the bare event.
                Map<String, String> properties = AnalyticsUtils.convertToStringMap(params);
                Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> pair = it.next();
                    event.withAttribute(pair.getKey(), pair.getValue());
                }
            }
            analytics.getEventClient().recordEvent(event);
            // Submit recorded events on every fifth call
            if (((trackedEventCount++ % 5) == 0))
                analytics.getEventClient().submitEvents();
        } catch (Exception e) {
            ELog("trackEvent failed", e);
        }
    }

    @Override
    public void trackPurchase(String id, String type, double price,
                              int quantity, String receipt) {
        ILog("trackPurchase(" + id + "," + type + "," + price + ","
                + quantity + "," + receipt + ")");
        try {
            EventClient eventClient = analytics.getEventClient();
            CustomMonetizationEventBuilder builder = CustomMonetizationEventBuilder.create(eventClient);
            builder.withStore(AnalyticsUtils.getMarketType());
            builder.withProductId(id);
            builder.withItemPrice(price);
            // Price is per item and quantity is passed as a double; the store comes from
            // AnalyticsUtils and the currency from this plugin, while type and receipt are only
            // logged.
            builder.withQuantity((double)quantity);
            builder.withCurrency(getCurrency());
            eventClient.recordEvent(builder.build());
            eventClient.submitEvents();
        } catch (Exception e) {
            ELog("trackPurchase failed", e);
        }
    }

    @Override
    public String getVersion() {
        return "AmazonMobileAnalytics3.10.1";
    }
}

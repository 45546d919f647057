/*
 * Connects the shared analytics interface to the Adjust SDK. onCreate builds an AdjustConfig from
 * the AppToken in the plugin's info JSON. In debug mode it picks the sandbox environment and sets
 * an SDK log level; otherwise it uses production. It attaches listeners that only write debug logs
 * and then starts the SDK, while resume and pause go straight through. Events and purchases are
 * sent by looking up an Adjust event token under EventTokens in the same JSON, so each tracked
 * name needs an entry there.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.minelor.platformsdk.Analytics;
import com.minelor.platformsdk.EventTracker;

import java.util.HashMap;

import org.json.JSONException;

public class AnalyticsAdjust extends Analytics {

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);

        try {
            ILog("onCreate() keys" + getInfo());
            // optString yields an empty string when AppToken is absent, so a missing key does not
            // throw here.
            String appToken = getInfo().optString("AppToken");
            String environment = isDebugMode() ? "sandbox" : "production";
            AdjustConfig config = new AdjustConfig(activity.getApplicationContext(), appToken, environment);
            // Outside debug mode no log level is set, so the SDK keeps its own default.
            if (isDebugMode()) {
                config.setLogLevel(getAdjustLogLevel());
            }
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    DLog("attribution: " + attribution.toString());
                }
            });
            config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
                @Override
                public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                    DLog("success event tracking: " + eventSuccessResponseData.toString());
                }
            });

            config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
                @Override
                public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                    DLog("failed event tracking: " + eventFailureResponseData.toString());
                }
            });
            config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
                @Override
                public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                    DLog("success session tracking: " + sessionSuccessResponseData.toString());
                }
            });

            config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
                @Override
                public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                    DLog("failed session tracking: " + sessionFailureResponseData.toString());
                }
            });

            config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
                @Override
                public boolean launchReceivedDeeplink(Uri deeplink) {
                    DLog("deeplink to open: " + deeplink);
                    return true;
                }
            });

            Adjust.onCreate(config);

        } catch (Exception e) {
            // Any failure while building the config or starting the SDK is only logged, so the app
            // keeps running without Adjust.
            ELog("Initialize adjust failed", e);
        }
    }

    @Override
    public void onResume() {
        Adjust.onResume();
    }

    @Override
    public void onPause() {
        Adjust.onPause();
    }

    // Maps the SDK's numeric log level (1 = error ... 5 = verbose) to Adjust's levels
    private LogLevel getAdjustLogLevel() {
        LogLevel logLevel;
        switch (getLogLevel()) {
            case EventTracker.LevelError:      logLevel = LogLevel.ERROR;      break;
            case EventTracker.LogLevelWarn:    logLevel = LogLevel.WARN;       break;
            case EventTracker.LogLevelInfo:    logLevel = LogLevel.INFO;       break;
            case EventTracker.LogLevelDebug:   logLevel = LogLevel.DEBUG;      break;
            case EventTracker.LogLevelVerbose: logLevel = LogLevel.VERBOSE;    break;
            // Any level outside the five known constants, e.g. 0, turns Adjust logging down to
            // ASSERT.
            default:                           logLevel = LogLevel.ASSERT;     break;
        }
        return logLevel;
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> params) {
        ILog("trackEvent(" + eventName + "," + params + ")");

        try {
            // The event name must be a key in EventTokens; a missing entry throws JSONException,
            // which is logged, and the event is dropped. params are only written to the log, not
            // sent.
            String token = getInfo().getJSONObject("EventTokens").getString(eventName);
            AdjustEvent event = new AdjustEvent(token);
            Adjust.trackEvent(event);
        }catch (JSONException e){
            ELog("Track event failed", e);
        }
    }

    @Override
    public void trackPurchase(String id, String type, double price, int quantity, String receipt) {
        ILog("trackPurchase(" + id + "," + type + "," + price + "," + quantity + "," + receipt + ")");

        try {
            // All purchases share the single Purchase token; id, type and receipt appear only in
            // the log.
            String token = getInfo().getJSONObject("EventTokens").getString("Purchase");
            AdjustEvent event = new AdjustEvent(token);
            // Revenue is the total for the line, e.g. price 2.5 and quantity 4 give 10.0, in the
            // currency set on this plugin.
            event.setRevenue(price*quantity, getCurrency());
            Adjust.trackEvent(event);
        }catch (JSONException e){
            ELog("Track purchase failed", e);
        }
    }
}

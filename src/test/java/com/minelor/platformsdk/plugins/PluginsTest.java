/*
 * Runs each analytics plug-in under Robolectric and checks the log lines that the SDK stubs write
 * under their own tags. The plug-ins that the tests expect are loaded from keys.json. Before each
 * test the Unity host activity is started, and the lines that show each plug-in's setup are
 * already logged when a test body begins. Tests then call EventTracker or the shared
 * AnalyticsManager, or a plug-in taken from it by name. User ID and currency are static on
 * EventTracker, so they are reset after every test to keep one test's user or currency out of the
 * next.
 */
package com.minelor.platformsdk.plugins;

import static com.minelor.platformsdk.HostLog.assertLogged;
import static com.minelor.platformsdk.HostLog.assertNotLogged;
import static com.minelor.platformsdk.HostLog.params;
import static com.minelor.platformsdk.HostLog.startUnity;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.minelor.platformsdk.AnalyticsManager;
import com.minelor.platformsdk.EventTracker;
import com.minelor.platformsdk.UnityTGTSActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Each plug-in loaded from keys.json and driven as the program drives it. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /**
     * This is the shared manager instance. Tests look up loaded plug-ins in it by name, and one
     * test puts its own plug-in into its map.
     */
    private final AnalyticsManager manager = AnalyticsManager.sharedInstance();
    private ActivityController<UnityTGTSActivity> unity;

    @Before
    public void startUnityHost() {
        // Plug-in setup lines such as Adjust's onCreate are asserted with no call in the test
        // body, so they must come from starting this host.
        unity = startUnity();
    }

    @After
    public void clearUser() {
        // Both values are static on EventTracker. Without this reset, the u1 user from the
        // Firebase test or the USD currency from the purchase test would carry into whichever test
        // runs next.
        EventTracker.setUserID(null);
        EventTracker.setCurrency(null);
    }

    @Test
    public void adjust() {
        assertLogged("Adjust", "onCreate(adjust-app-token, sandbox, VERBOSE)");
        // A successful login reaches Adjust as the event configured for login, whose token is
        // login-token.
        EventTracker.trackLogin(true, "GooglePlay");
        assertLogged("Adjust", "trackEvent(login-token)");
    }

    @Test
    public void adjustSkipsEventsWithNoTokenAndMapsLogLevelsAndDebugMode() {
        // Clears the log so that assertNotLogged sees only what this test causes, not lines left
        // by startup.
        ShadowLog.clear();
        // This event name has no Adjust token, so Adjust is never called and the plug-in logs a
        // failure under TGTS instead.
        EventTracker.trackEvent("no_token_event");
        assertNotLogged("Adjust", "trackEvent(");
        assertLogged("TGTS", "[AnalyticsAdjust] Track event failed");

        AnalyticsAdjust adjust = (AnalyticsAdjust) manager.getAnalyticsByName("AnalyticsAdjust");
        // These are the expected level names, indexed by the int passed to setLogLevel. Indexes 0
        // to 5 run from ASSERT down to VERBOSE, the reverse of the LogLevel enum order. Index 6 is
        // outside that range and expects ASSERT again. For example, setLogLevel(2) should produce
        // WARN.
        String[] levels = {"ASSERT", "ERROR", "WARN", "INFO", "DEBUG", "VERBOSE", "ASSERT"};
        for (int level = 0; level < levels.length; level++) {
            adjust.setLogLevel(level);
            // The level only appears in the line that onCreate logs, so onCreate is run again
            // after every setLogLevel.
            adjust.onCreate(unity.get());
            assertLogged("Adjust", "onCreate(adjust-app-token, sandbox, " + levels[level] + ")");
        }
        // With debug mode off, the environment is expected to be production rather than sandbox,
        // and the level is left out of the match.
        adjust.setDebugMode(false);
        adjust.onCreate(unity.get());
        assertLogged("Adjust", "onCreate(adjust-app-token, production");
    }

    @Test
    public void adwords() {
        // At startup the install conversion is reported with value 0.00 and repeat false, before
        // any event is tracked.
        assertLogged("AdWords", "reportWithConversionId(adwords-conversion-id, install-label, 0.00, false)");
        assertLogged("AdWords", "enableAutomatedUsageReporting(adwords-conversion-id)");
        EventTracker.trackEvent("crafted", params("event_attribute", "sword"));
        // The remarketing report carries the event's params map as it was given.
        assertLogged("AdWords", "remarketing reportWithConversionId(adwords-conversion-id, {event_attribute=sword})");
    }

    @Test
    public void adwordsWithoutItsKeysLogsAnEventWithNoParamsAsFailed() throws JSONException {
        // This plug-in is given only PurchaseIsRepeat, so it has none of the other keys set in
        // keys.json.
        AnalyticsAdwords adwords = new AnalyticsAdwords();
        adwords.setInfo(new JSONObject("{\"PurchaseIsRepeat\": false}"));
        adwords.onCreate(unity.get());
        // Storing it under the loaded plug-in's name places it in the manager's map, so it
        // receives the next tracked event.
        manager.getAllAnalytics().put("AnalyticsAdwords", adwords);

        // An event with no params that reaches this keyless plug-in is logged as a failure under
        // TGTS.
        EventTracker.trackEvent("shop_opened");
        assertLogged("TGTS", "[AnalyticsAdwords] Track event failed");
    }

    @Test
    public void amazon() {
        assertLogged("AmazonMobileAnalytics", "getOrCreateInstance(amazon-app-id, amazon-cognito-id)");
        EventTracker.trackEvent("shop_opened", params("event_attribute", "north"));
        assertLogged("AmazonMobileAnalytics", "recordEvent(shop_opened{event_attribute=north})");
        // Pausing the host pauses the Amazon session and submits the queue. The submitted batch
        // still holds shop_opened because it was recorded just before.
        unity.pause();
        assertLogged("AmazonMobileAnalytics", "pauseSession()");
        assertLogged("AmazonMobileAnalytics", "submitEvents() [", "shop_opened");
    }

    @Test
    public void appsflyer() {
        assertLogged("AppsFlyer", "startTracking(appsflyer-dev-key)");
        assertLogged("AppsFlyer", "setDebugLog(true)");
        EventTracker.trackEvent("shop_opened", params("event_attribute", "north"));
        assertLogged("AppsFlyer", "trackEvent(shop_opened, {event_attribute=north})");
    }

    @Test
    public void appsflyerMapsStandardEventNamesAndParameters() {
        // A standard tgts_ name is renamed to AppsFlyer's: event_value becomes af_level and
        // event_attribute becomes af_param_1. A key outside the mapping, here extra, must not
        // appear in the logged event.
        EventTracker.trackEvent("tgts_track_achieved_level", params("event_value", 5, "event_attribute", "forest", "extra", 1));
        // The step param is not forwarded. Tutorial completion is sent with af_success=true alone.
        EventTracker.trackEvent("tgts_track_tutorial_completion", params("step", 3));
        // Entering the game is sent as af_login with an empty map.
        EventTracker.trackEvent("tgts_track_enter_game");

        String level = assertLogged("AppsFlyer", "trackEvent(af_level_achieved", "af_level=5", "af_param_1=forest");
        assertFalse(level.contains("extra"));
        assertLogged("AppsFlyer", "trackEvent(af_tutorial_completion, {af_success=true})");
        assertLogged("AppsFlyer", "trackEvent(af_login, {})");
    }

    @Test
    public void bugly() {
        assertLogged("Bugly", "initCrashReport(bugly-app-id, true, channel GP", "package com.minelor.platformsdk, log cache 15360");
    }

    @Test
    public void facebook() {
        assertLogged("Facebook", "activateApp()");
        EventTracker.trackEvent("shop_opened", params("event_attribute", "north"));
        assertLogged("Facebook", "logEvent(shop_opened, Bundle[{event_attribute=north}])");
        unity.pause();
        assertLogged("Facebook", "deactivateApp()");
    }

    @Test
    public void facebookMapsEventNamesAndParameters() {
        EventTracker.trackEvent("tgts_track_achieved_level", params("event_value", 5, "event_attribute", "forest", "extra", 1));
        // For add-to-cart, the string event_value 4.99 becomes the logged value to sum, and
        // event_attribute becomes fb_currency.
        EventTracker.trackEvent("tgts_track_added_to_cart", params("event_value", "4.99", "event_attribute", "USD"));
        // The third argument, 2.0, is a value to sum. This name has no Facebook mapping, so it
        // passes through unchanged with its params.
        EventTracker.trackEvent("tgts_track_unlocked_achievement", params("event_attribute", "first"), 2.0);

        // As with AppsFlyer, event_value and event_attribute are renamed for the level event, and
        // the unmapped extra key is dropped.
        String level = assertLogged("Facebook", "logEvent(fb_mobile_level_achieved", "fb_level=5", "fb_description=forest");
        assertFalse(level.contains("extra"));
        assertLogged("Facebook", "logEvent(fb_mobile_add_to_cart, 4.99, Bundle[{", "fb_currency=USD");
        assertLogged("Facebook", "logEvent(tgts_track_unlocked_achievement, 2.0, Bundle[{event_attribute=first}])");
    }

    @Test
    public void firebase() {
        EventTracker.setUserID("u1");
        assertLogged("Firebase", "setUserId(u1)");
        // With no params the bundle is logged as null rather than empty.
        EventTracker.trackEvent("tgts_track_achieved_level");
        assertLogged("Firebase", "logEvent(tgts_track_achieved_level, null)");
        // With params, event_attribute becomes achievement_id and event_value is left out of the
        // bundle.
        EventTracker.trackEvent("tgts_track_achieved_level", params("event_attribute", "forest", "event_value", 2));
        assertLogged("Firebase", "logEvent(tgts_track_achieved_level, Bundle[{achievement_id=forest}])");
    }

    @Test
    public void flurry() {
        assertLogged("Flurry", "init(flurry-api-key)");
        assertLogged("Flurry", "onStartSession()");
        // trackError is called on the plug-in directly, and its null third argument is logged as
        // null.
        manager.getAnalyticsByName("AnalyticsFlurry").trackError("E1", "boom", null);
        assertLogged("Flurry", "onError(E1, boom, null)");
        // Neither a cancelled result nor an OK result with an intent may produce an install
        // referrer line.
        EventTracker.onActivityResult(1, Activity.RESULT_CANCELED, null);
        EventTracker.onActivityResult(2, Activity.RESULT_OK, new Intent("picked"));
        assertNotLogged("Flurry", "install referrer");
        // The session end is checked only after both pause and stop have run.
        unity.pause().stop();
        assertLogged("Flurry", "onEndSession()");
    }

    @Test
    public void flurryAndInmobiTakeOnlyMaleOrFemale() {
        // m maps to Flurry 1 and InMobi MALE. f maps to Flurry 0 and InMobi FEMALE.
        EventTracker.setGender("m");
        assertLogged("Flurry", "setGender(1)");
        assertLogged("InMobi", "setGender(MALE)");
        EventTracker.setGender("f");
        assertLogged("Flurry", "setGender(0)");
        assertLogged("InMobi", "setGender(FEMALE)");

        ShadowLog.clear();
        // Any other value reaches neither SDK. Each plug-in logs its own rejection under TGTS.
        EventTracker.setGender("x");
        assertNotLogged("Flurry", "setGender(");
        assertNotLogged("InMobi", "setGender(");
        assertLogged("TGTS", "[AnalyticsFlurry] setGender(x) invalid gender value");
        assertLogged("TGTS", "[AnalyticsInmobi] setGender() invalid param: x");

        ShadowLog.clear();
        // A null gender is also kept from Flurry and InMobi. TalkingData instead gets UNKNOW,
        // spelled as the plug-in sends it.
        EventTracker.setGender(null);
        assertNotLogged("Flurry", "setGender(");
        assertNotLogged("InMobi", "setGender(");
        assertNotLogged("TalkingData", "MALE)");
        assertLogged("TalkingData", "setGender(UNKNOW)");
        EventTracker.trackAchievement("genderless");
        // An _Achievement line must exist, but none may carry user_gender while the gender is
        // null.
        assertNotLogged("TalkingData", "onEvent(_Achievement", "user_gender");
        assertLogged("TalkingData", "onEvent(_Achievement");
    }

    @Test
    public void google() {
        assertLogged("GoogleAnalytics", "newTracker(google-tracking-id)");
        // label, category and value fill the hit's standard fields, while slot is passed through
        // as its own entry.
        EventTracker.trackEvent("shop_opened", params("label", "north", "category", "ui", "value", 3, "slot", 2));
        assertLogged("GoogleAnalytics", "send(google-tracking-id", "action=shop_opened", "label=north", "category=ui", "value=3", "slot=2");
    }

    @Test
    public void googleSendsOnlyNumericValuesAndDropsTheFraction() {
        // A value that is not a number stops the hit from being sent and logs a failure.
        EventTracker.trackEvent("bad_value", params("value", "three"));
        assertNotLogged("GoogleAnalytics", "action=bad_value");
        assertLogged("TGTS", "[AnalyticsGoogle] trackEvent failed");

        // The sum 9.99 is sent as value=9, because the fraction is cut off rather than rounded.
        EventTracker.trackEvent("summed", params("category", "ui"), 9.99);
        assertLogged("GoogleAnalytics", "action=summed", "value=9");
    }

    @Test
    public void inmobi() {
        assertLogged("InMobi", "init(inmobi-app-id)");
        assertLogged("InMobi", "setLogLevel(DEBUG)");
        EventTracker.setAge(30);
        assertLogged("InMobi", "setAge(30)");
    }

    @Test
    public void talkingdata() {
        assertLogged("TalkingData", "init(talkingdata-app-id, GP)");
        EventTracker.trackEvent("shop_opened", params("event_attribute", "north"));
        assertLogged("TalkingData", "onEvent(shop_opened, {event_attribute=north})");
    }

    @Test
    public void talkingdataBindsTheAccountToTheUserOrElseTheDevice() {
        // With no user ID set, the TalkingData account is the device ID.
        String device = com.tendcloud.tenddata.TalkingDataGA.getDeviceId();
        EventTracker.setAge(20);
        assertLogged("TalkingData", "account " + device + " setAge(20)");
        EventTracker.setUserID("u9");
        EventTracker.setAge(21);
        assertLogged("TalkingData", "account u9 setAge(21)");
        // An empty user ID counts as no user, so the account goes back to the device ID.
        EventTracker.setUserID("");
        EventTracker.setAge(22);
        assertLogged("TalkingData", "account " + device + " setAge(22)");
    }

    @Test
    public void tapjoy() {
        assertLogged("Tapjoy", "connect(tapjoy-sdk-key, {TJC_OPTION_ENABLE_LOGGING=true})");
        EventTracker.trackEvent("shop_opened");
        assertLogged("Tapjoy", "trackEvent(shop_opened)");
    }

    @Test
    public void tapjoyNamesItsValues() {
        // The expected fields are: category forge, name craft, parameter1 p1, then an empty fourth
        // field. value_name with value becomes gold=10, and value_name2 with value2 becomes
        // gems=2, with the 2.7 truncated. value3 has no name and is dropped, while extra passes
        // through as extra=5.
        EventTracker.trackEvent("craft", params("category", "forge", "parameter1", "p1", "value_name", "gold", "value", 10,
                "value_name2", "gems", "value2", 2.7, "value3", 9, "extra", 5));
        String event = assertLogged("Tapjoy", "trackEvent(forge, craft, p1, , {", "gold=10", "gems=2", "extra=5");
        // None of the value keys may survive under their own names.
        assertFalse(event.contains("value"));
        assertFalse(event.contains("=9"));
    }

    @Test
    public void umeng() {
        assertLogged("Umeng", "setDebugMode(true)");
        assertLogged("Umeng", "startWithConfigure(umeng-app-key, GP, E_UM_GAME)");
        EventTracker.trackEvent("shop_opened");
        assertLogged("Umeng", "onEvent(shop_opened)");
    }

    @Test
    public void purchasesSendTheirTotal() {
        // The currency is set first because several plug-ins send it with the purchase.
        EventTracker.setCurrency("USD");
        // The unit price 0.5 times the quantity 3 gives the total of 1.5 that most plug-ins
        // receive. Amazon instead gets the unit price 0.5 and the quantity as 3.0.
        manager.trackPurchase("gems", "Gems", 0.5, 3, "tx1");

        assertLogged("Adjust", "trackEvent(purchase-token revenue 1.5 USD)");
        assertLogged("AdWords", "reportWithProductId(gems, 1.500000, false)");
        assertLogged("AmazonMobileAnalytics", "recordEvent(_monetization.purchase", "_item_price=0.5", "_quantity=3.0", "_currency=USD");
        assertLogged("AppsFlyer", "trackEvent(af_purchase", "af_revenue=1.5", "af_receipt_id=tx1", "af_currency=USD");
        assertLogged("Facebook", "logPurchase(1.5, USD");
        assertLogged("Firebase", "logEvent(ecommerce_purchase", "value=1.5");
        assertLogged("GoogleAnalytics", "send(", "revenue=1.5", "tax=0.4499");
        assertLogged("TalkingData", "onChargeRequest(tx1, gems, 1.5, USD");
        assertLogged("Tapjoy", "trackPurchase(gems, USD, 1.5, null)");
        assertLogged("Umeng", "pay(1.5, 0.0, 1)");
    }
}

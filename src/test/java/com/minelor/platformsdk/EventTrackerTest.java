/*
 * Drives EventTracker through a Unity host started before each test. Reading the lines the plugins
 * log, it checks that lifecycle calls, the user profile, custom and standard events, payments,
 * timed events and scenes reach the plugins with the right parameters. It also checks that each
 * plugin's setting gates hold back the kinds of call they cover. The user fields are static, so
 * the @After method nulls the ones tests set, and tests that change debug mode, log level or IDs
 * restore them in a finally. ShadowLog.clear comes before checks that earlier lines would
 * otherwise satisfy.
 */
package com.minelor.platformsdk;

import static com.minelor.platformsdk.HostLog.assertLogged;
import static com.minelor.platformsdk.HostLog.assertNotLogged;
import static com.minelor.platformsdk.HostLog.find;
import static com.minelor.platformsdk.HostLog.params;
import static com.minelor.platformsdk.HostLog.startUnity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.appsflyer.AppsFlyerLib;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private ActivityController<UnityTGTSActivity> unity;

    @Before
    public void startUnityHost() {
        // Relaunching clears the manager's plugins, so each test starts with a fresh set of
        // thirteen.
        unity = startUnity();
    }

    @After
    public void clearUserInfo() {
        // Nulling these keeps one test's profile off the next test's events.
        EventTracker.setUserID(null);
        EventTracker.setUserName(null);
        EventTracker.setServerID(null);
        EventTracker.setFacebookID(null);
        EventTracker.setUserAttribute5(null);
        EventTracker.setCurrency(null);
    }

    private static double number(String msg, String key) {
        // The key must follow "{" or a space and end in "," or "}", so "{event_value=0.025, ...}"
        // yields 0.025, while a key ending a longer one, such as "value" inside "event_value",
        // doesn't match.
        Matcher m = Pattern.compile("[{ ]" + key + "=([-0-9.E]+)[,}]").matcher(msg);
        // The failure message names the key and the whole line.
        assertTrue(key + " in " + msg, m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void startReadsDeviceLoadsPluginsAndFollowsTheLifecycle() {
        assertEquals(13, AnalyticsManager.sharedInstance().getAllAnalytics().size());
        assertTrue(AnalyticsUtils.getScreenWidth() > 0);
        // The session-start event carries the device model from Build.MODEL.
        assertLogged("TalkingData", "onEvent(_StartSession", "build_model=" + Build.MODEL);
        assertLogged("Tapjoy", "onActivityStart()");
        assertLogged("Umeng", "onResume()");

        // Cleared so the step checks below match only what pause and resume send.
        ShadowLog.clear();
        unity.pause();
        // Pause sends the _Activity event with step _begin, and resume sends it with step _end.
        assertLogged("TalkingData", "onEvent(_Activity", "event_step=_begin");
        assertLogged("Umeng", "onPause()");
        unity.resume();
        assertLogged("TalkingData", "onEvent(_Activity", "event_step=_end");
        unity.stop();
        assertLogged("Tapjoy", "onActivityStop()");
    }

    @Test
    public void userProfileRidesOnEveryStandardEventAndReachesThePlugins() {
        EventTracker.setUserID("u1");
        EventTracker.setUserName("Ann");
        EventTracker.setUserLanguage("en");
        EventTracker.setLevel(7);
        EventTracker.setGender("f");
        EventTracker.setAge(30);
        EventTracker.setVipLevel(2);
        EventTracker.setServerID("s1");
        EventTracker.setServerSubID("s1a");
        EventTracker.setFacebookID("fb1");
        EventTracker.setQQID("qq1");
        EventTracker.setUserAttribute5("a5");
        EventTracker.trackAchievement("first");

        // Every profile field set above rides on the standard event as its own parameter.
        assertLogged("TalkingData", "onEvent(_Achievement", "user_id=u1", "user_name=Ann", "user_language=en",
                "user_level=7", "user_gender=f", "user_age=30", "vip_level=2", "server_id=s1",
                "server_sub_id=s1a", "facebook_id=fb1", "qq_id=qq1", "user_attribute5=a5");
        assertLogged("Umeng", "onProfileSignIn(u1)");
        assertLogged("Flurry", "setGender(0)");
        assertLogged("InMobi", "setAge(30)");
        assertLogged("TalkingData", "account u1 setLevel(7)");
        assertLogged("TalkingData", "account u1 setGameServer(s1)");

        ShadowLog.clear();
        // A field set to null is left out of later events rather than sent empty.
        EventTracker.setUserName(null);
        EventTracker.trackAchievement("second");
        assertNull(find("TalkingData", "onEvent(_Achievement", "user_name="));
        assertLogged("TalkingData", "onEvent(_Achievement", "user_id=u1");
    }

    @Test
    public void standardEventsLeaveOutFieldsWithNoValue() {
        // No READ_PHONE_STATE grant: no imei; no setCurrency: no currency
        EventTracker.trackBeginPay("gems", "Gems", 0.99, 1);
        // Currency travels as event_attribute2, so with none set that key must be missing.
        String pay = assertLogged("Facebook", "logEvent(_Purchase");
        assertFalse(pay.contains("event_attribute2"));
        assertFalse(pay.contains("imei"));
        assertLogged("Facebook", "logEvent(_StartSession");
        assertLogged("Firebase", "logEvent(_StartSession");
    }

    @Test
    public void customEventsReachEachPluginAndAmazonGetsOnlyStandardKeys() {
        EventTracker.trackEvent("opened_shop");
        // event_value here is a string, "abc", and Umeng still receives it.
        EventTracker.trackEvent("crafted", params("event_attribute", "sword", "event_value", "abc", "color", "red"));
        EventTracker.trackEvent("spent", params("event_value1", 5), 4.7);

        assertLogged("Umeng", "onEvent(opened_shop)");
        assertLogged("Umeng", "onEvent(crafted", "color=red", "event_value=abc");
        // Umeng gets the value as 4, the 4.7 cut to its integer part rather than rounded.
        assertLogged("Umeng", "onEventValue(spent", "event_value1=5", ", 4)");
        // Amazon keeps event_attribute but loses both the extra key color and event_value.
        String amazon = assertLogged("AmazonMobileAnalytics", "recordEvent(crafted");
        assertTrue(amazon.contains("event_attribute=sword"));
        assertFalse(amazon.contains("color"));
        assertFalse(amazon.contains("event_value"));
    }

    @Test
    public void gatesKeepEachKindOfCallFromAPlugin() throws JSONException {
        AnalyticsManager manager = AnalyticsManager.sharedInstance();
        // getInfo returns the object the gates read on every call, so these puts take effect at
        // once with no reload.
        manager.getAnalyticsByName("AnalyticsUmeng").getInfo().put("TrackCustomerEvent", false);
        manager.getAnalyticsByName("AnalyticsFlurry").getInfo().put("TrackStandardEvent", false);
        manager.getAnalyticsByName("AnalyticsTapjoy").getInfo().put("TrackPurchase", false);
        // Cleared so lines logged during startup can't satisfy the checks below.
        ShadowLog.clear();

        EventTracker.trackEvent("opened_shop");
        EventTracker.trackLogin(true, "GooglePlay");
        EventTracker.trackEndPay("gems", "Gems", 0.99, 1, "t1", false);

        assertNotLogged("Umeng", "onEvent(opened_shop)");
        assertLogged("Flurry", "logEvent(opened_shop)");
        // The skip of a customer event is reported under TGTS with the plugin's name.
        assertLogged("TGTS", "AnalyticsUmeng disabled customer event!");
        assertNotLogged("Flurry", "logEvent(_Login");
        assertLogged("Umeng", "onEvent(_Login");
        assertNotLogged("Tapjoy", "trackPurchase(");
        // Gates are per plugin: Tapjoy's purchase gate being off doesn't stop Umeng's pay call.
        assertLogged("Umeng", "pay(0.99");
    }

    @Test
    public void timedEventsSendTheirDurationInSeconds() throws InterruptedException {
        EventTracker.trackTimedEventBegin("boss_fight");
        // A 20 ms pause, so the sent duration is at least 0.02 seconds.
        Thread.sleep(20);
        EventTracker.trackTimedEventEnd("boss_fight");

        double seconds = number(assertLogged("TalkingData", "onEvent(boss_fight"), "event_value");
        // The upper bound allows for slow test machines.
        assertTrue(seconds >= 0.02 && seconds < 5);
        // The duration is printed in seconds with exactly three decimals, e.g. 0.021.
        assertTrue(find("TalkingData", "onEvent(boss_fight").matches(".*event_value=\\d+\\.\\d{3}[,}].*"));
    }

    @Test
    public void timedEventEndWithNoBeginIsLoggedAndSendsNothing() {
        EventTracker.trackTimedEventEnd("never_begun");
        // An end with no matching begin is logged under TGTS and no event is sent.
        assertLogged("TGTS", "trackTimedEventEnd failed!");
        assertNotLogged("TalkingData", "never_begun");
    }

    @Test
    public void standardGameEventsCarryTheirParameters() {
        EventTracker.trackLogin(false, "Facebook");
        EventTracker.trackRegistration(EventTracker.TGTSRegistrationMethodMinelor);
        EventTracker.trackAchievement("first_blood");
        EventTracker.trackAchievedLevel("forest", 4);
        EventTracker.trackBuyItem("potion", 3, 120);
        EventTracker.trackUseItem("potion", 1, 120);

        // A false first argument is sent as event_value=0.
        assertLogged("TalkingData", "onEvent(_Login", "event_attribute=Facebook", "event_value=0");
        assertLogged("TalkingData", "onEvent(_Registration", "event_attribute=Minelor");
        assertLogged("TalkingData", "onEvent(_Achievement", "event_attribute=first_blood");
        assertLogged("TalkingData", "onEvent(_AchievedLevel", "event_attribute=forest", "event_value=4");
        assertLogged("TalkingData", "onEvent(_BuyItem", "event_attribute=potion", "event_value=3", "event_value1=120");
        assertLogged("TalkingData", "onEvent(_UseItem", "event_attribute=potion", "event_value=1", "event_value1=120");
    }

    @Test
    public void paymentFlowSendsEachStepAndARealMoneyEndPayIsAPurchase() {
        EventTracker.setCurrency("USD");
        EventTracker.trackBeginPay("gems", "Gems", 0.99, 1);
        EventTracker.trackCancelPay("gems", "Gems", 0.99, 1);
        EventTracker.trackEndPayStore("gems", "Gems", 0.99, 1, "store-1", true);
        // With a null transaction ID and a false last flag, the _end step gets an all-digit
        // event_attribute3 and event_value2=0.
        EventTracker.trackEndPay("gems", "Gems", 0.99, 1, null, false);

        assertLogged("TalkingData", "onEvent(_Purchase", "event_step=_begin", "event_attribute2=USD", "event_value=0.99");
        assertLogged("TalkingData", "onEvent(_Purchase", "event_step=_cancel");
        assertLogged("TalkingData", "onEvent(_Purchase", "event_step=_endstore", "event_attribute3=store-1");
        String end = assertLogged("TalkingData", "onEvent(_Purchase", "event_step=_end", "event_value2=0");
        assertTrue(end.matches(".*event_attribute3=\\d+[,}].*"));
        // This end pay also reaches Umeng's pay and Flurry's purchase event.
        assertLogged("Umeng", "pay(0.99");
        assertLogged("Flurry", "logEvent(purchase", "productName=Gems");

        ShadowLog.clear();
        // With the final flag true, the given ID t2 is kept, but Umeng receives no pay call.
        EventTracker.trackEndPay("coins", null, 1.99, 1, "t2", true);
        assertLogged("TalkingData", "onEvent(_Purchase", "event_attribute3=t2");
        assertNotLogged("Umeng", "pay(");
    }

    @Test
    public void scenesSendBeginAndEndWithFrameAndMemoryStatistics() {
        EventTracker.trackEnterScene("Menu");
        // Each update counts one frame, so the Menu scene sees 300.
        for (int i = 0; i < 300; i++) {
            EventTracker.update();
        }
        // Entering Battle closes Menu: the Menu _end step is checked below though it was never
        // ended directly.
        EventTracker.trackEnterScene("Battle");
        EventTracker.trackEndScene("Battle");

        assertLogged("TalkingData", "onEvent(_SceneStat", "event_attribute=Menu", "event_step=_begin");
        String end = assertLogged("TalkingData", "onEvent(_SceneStat", "event_attribute=Menu", "event_step=_end");
        assertEquals(300, number(end, "event_value1"), 0);
        // The scene's event_value must be positive.
        assertTrue(number(end, "event_value") > 0);
        assertLogged("TalkingData", "onEvent(_SceneStat", "event_attribute=Battle", "event_step=_end");
    }

    @Test
    public void sceneTimerSendsInSceneEventsNoMoreOftenThanTenSeconds() throws InterruptedException {
        // An interval below 10 seconds is raised to 10 with a warning naming both values.
        EventTracker.setTrackInSceneInterval(3.0);
        assertLogged("TGTS", "use 10.0 instead of 3.0");
        EventTracker.trackBeginScene("Map");
        try {
            // After 4 seconds no _in event may have been sent, showing the 3-second interval
            // wasn't used.
            Thread.sleep(4000);
            assertNotLogged("TalkingData", "onEvent(_SceneStat", "event_step=_in");
            // Polls every 100 ms for up to 10 more seconds, stopping at the first _in line, so the
            // wait spans the 10-second mark.
            for (int i = 0; i < 100 && find("TalkingData", "onEvent(_SceneStat", "event_step=_in") == null; i++) {
                Thread.sleep(100);
            }
            assertLogged("TalkingData", "onEvent(_SceneStat", "event_attribute=Map", "event_step=_in");
        } finally {
            // Ends the scene even when an assertion fails.
            EventTracker.trackEndScene("Map");
        }
    }

    @Test
    public void scenesRefuseAnEmptyNameAndOpenOnlyWhenAPluginTakesThem() throws JSONException {
        // An empty name is refused with a warning and sends no scene event.
        EventTracker.trackEnterScene("");
        assertLogged("TGTS", "SceneName can not be null or empty");
        assertNotLogged("TalkingData", "_SceneStat");

        for (Analytics analytics : AnalyticsManager.sharedInstance().getAllAnalytics().values()) {
            // With every plugin's standard-event gate off no plugin takes the scene, so begin
            // opens nothing and end reports it can't find Shop.
            analytics.getInfo().put("TrackStandardEvent", false);
        }
        EventTracker.trackBeginScene("Shop");
        EventTracker.trackEndScene("Shop");
        assertLogged("TGTS", "Can't find Scene(Shop)");
    }

    @Test
    public void idsAndSettingsReachThePlugins() {
        // Set before startUnity so they are handed to the plugins while the host starts.
        EventTracker.setCustomerUID("c1");
        EventTracker.setAndroidIDData("aid1");
        EventTracker.setAndroidImeiData("imei1");
        unity = startUnity();
        try {
            assertEquals("c1", EventTracker.getCustomerUID());
            assertLogged("AppsFlyer", "setCustomerUserId(c1)");
            assertLogged("AppsFlyer", "setAndroidIdData(aid1)");
            assertLogged("AppsFlyer", "setImeiData(imei1)");

            // The tracker's UID must match the one AppsFlyer reports for this activity.
            assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(unity.get()), EventTracker.getUID());

            EventTracker.setUserProperty("clan", "red");
            // The logged text has three spaces between the key and the value.
            assertLogged("TGTS", "setUserProperty clan   red");
            EventTracker.setCurrency("EUR");
            assertLogged("AppsFlyer", "setCurrencyCode(EUR)");
            EventTracker.setLogLevel(EventTracker.LogLevelWarn);
            assertEquals(EventTracker.LogLevelWarn, EventTracker.getLogLevel());
            assertLogged("Flurry", "setLogLevel(5)");
            EventTracker.setDebugMode(false);
            assertFalse(EventTracker.isDebugMode());
            assertLogged("Tapjoy", "setDebugEnabled(false)");

            assertNotNull(EventTracker.getDeviceInformations().get("screen_width"));
            assertEquals("TGTS", EventTracker.getPlatformName());
            assertFalse(EventTracker.getPlatformVersion().isEmpty());
        } finally {
            // Puts back the debug mode and verbose log level that startup gives, for the tests
            // that follow.
            EventTracker.setDebugMode(true);
            EventTracker.setLogLevel(EventTracker.LogLevelVerbose);
            EventTracker.setCustomerUID(null);
            EventTracker.setAndroidIDData(null);
            EventTracker.setAndroidImeiData(null);
        }
    }
}

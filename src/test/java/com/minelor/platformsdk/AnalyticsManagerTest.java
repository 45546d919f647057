/*
 * Checks that, once the Unity activity starts, AnalyticsManager has picked the keys for the
 * current environment. It also checks that the manager has built thirteen plugins and handed each
 * the channel, debug mode and verbose log level, and that its own calls reach the plugins. Each
 * test calls startUnity, which empties the shared plugin map and relaunches the activity, so no
 * test reuses another's plugins.
 */
package com.minelor.platformsdk;

import static com.minelor.platformsdk.HostLog.assertLogged;
import static com.minelor.platformsdk.HostLog.assertNotLogged;
import static com.minelor.platformsdk.HostLog.startUnity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minelor.platformsdk.plugins.AnalyticsFlurry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    /**
     * The singleton outlives each test; startUnity clears its plugin map before the map is filled
     * again.
     */
    private final AnalyticsManager manager = AnalyticsManager.sharedInstance();

    @Test
    public void productionSettingsPickThePlainKeysAndReachEachPlugin() {
        startUnity();

        // In the product environment the FLURRY_TEST key is reported disabled and Flurry starts
        // with the production key.
        assertLogged("TGTS", "key[FLURRY_TEST] disable");
        assertLogged("Flurry", "init(flurry-api-key)");
        assertEquals(13, manager.getAllAnalytics().size());
        for (Analytics analytics : manager.getAllAnalytics().values()) {
            assertEquals("GP", analytics.getChannel());
            assertTrue(analytics.isDebugMode());
            assertEquals(EventTracker.LogLevelVerbose, analytics.getLogLevel());
        }
    }

    @Test
    public void testEnvironmentPicksTheTestKeys() {
        // The environment is static state, so the finally puts "product" back even if startup
        // throws, keeping later tests on production keys.
        EventTracker.setProductEnv("test");
        try {
            startUnity();
        } finally {
            EventTracker.setProductEnv("product");
        }
        assertLogged("TGTS", "key[FLURRY] disable");
        assertLogged("Flurry", "init(test-flurry-api-key)");
        assertNotLogged("Flurry", "init(flurry-api-key)");
        assertEquals(13, manager.getAllAnalytics().size());
    }

    @Test
    public void managerAnswersAndForwardsItsOwnCalls() {
        startUnity();

        assertTrue(manager.getAnalyticsByName("AnalyticsFlurry") instanceof AnalyticsFlurry);
        String versions = manager.getSupportedAnalyticsVersion();
        // One entry per plugin, joined by "|", so thirteen plugins give thirteen parts.
        assertEquals(13, versions.split("\\|").length);
        assertTrue(versions.contains("Flurry6.2.0"));
        assertFalse(manager.onBackPressed());

        // An INSTALL_REFERRER intent whose referrer extra is ad-7 must reach Flurry through the
        // manager's onActivityResult.
        manager.onActivityResult(1, 0, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "ad-7"));
        assertLogged("Flurry", "install referrer ad-7");
        manager.trackTimedEventBegin("quest", new HashMap<String, Object>());
        manager.trackTimedEventEnd("quest");
        assertLogged("Flurry", "logEvent(quest, {}, timed true)");
        assertLogged("Flurry", "endTimedEvent(quest)");
        manager.trackPurchase("gems", "Gems", 2.0, 1, "t1");
        assertLogged("Tapjoy", "trackPurchase(gems");
        // Destroying through the manager must reach Umeng's onKillProcess.
        manager.onDestroy();
        assertLogged("Umeng", "onKillProcess()");
    }
}

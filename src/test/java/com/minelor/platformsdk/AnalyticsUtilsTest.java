/*
 * Checks AnalyticsUtils in three areas: device and app facts once the host activity is up, byte
 * counts formatted with a unit and a number of decimals, and the turning of an object map into a
 * string map.
 */
package com.minelor.platformsdk;

import static com.minelor.platformsdk.HostLog.startUnity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilsTest {

    @Test
    public void helpersDescribeTheDeviceAndApp() {
        // The device helpers run after startUnity, with the activity created, started and resumed.
        startUnity();

        assertTrue(AnalyticsUtils.getScreenWidth() > 0 && AnalyticsUtils.getScreenHeight() > 0);
        assertTrue(AnalyticsUtils.getRunningAppMemoryMB() > 0);
        assertEquals("com.minelor.platformsdk", AnalyticsUtils.getPackageName());
        assertFalse(AnalyticsUtils.getNetworkType().isEmpty());
        // The UDID must be exactly 32 uppercase hexadecimal characters.
        assertTrue(AnalyticsUtils.getUDID().matches("[0-9A-F]{32}"));
        assertFalse(AnalyticsUtils.isRoot());
        assertTrue(AnalyticsUtils.getNumCores() >= 1);
        assertTrue(AnalyticsUtils.getCurrentDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
    }

    @Test
    public void formatSizeScalesAndRoundsByMagnitude() {
        assertEquals("0.00B", AnalyticsUtils.formatSize(0));
        assertEquals("900B", AnalyticsUtils.formatSize(900));
        // 901 bytes crosses into KB: 901 / 1024 = 0.8799, printed as 0.88, while 900 stays in
        // bytes.
        assertEquals("0.88KB", AnalyticsUtils.formatSize(901));
        assertEquals("1.50KB", AnalyticsUtils.formatSize(1536));
        // With the second argument true, fewer decimals show as the number grows: 1.5KB keeps one,
        // 50KB none, and 2MB prints as 2.0.
        assertEquals("1.5KB", AnalyticsUtils.formatSize(1536, true));
        assertEquals("50.00KB", AnalyticsUtils.formatSize(50 * 1024));
        assertEquals("50KB", AnalyticsUtils.formatSize(50 * 1024, true));
        assertEquals("2.0MB", AnalyticsUtils.formatSize(2L * 1024 * 1024, true));
    }

    @Test
    public void convertToStringMapDropsNullValues() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("level", 3);
        // A key mapped to null must be left out, not carried with a null or "null" value.
        map.put("name", null);
        HashMap<String, String> strings = AnalyticsUtils.convertToStringMap(map);
        assertEquals("3", strings.get("level"));
        assertFalse(strings.containsKey("name"));
    }
}

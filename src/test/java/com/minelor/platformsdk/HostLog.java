package com.minelor.platformsdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;

/** Starts the Unity host as the engine does, and reads what reached each stand-in's log. */
public class HostLog {

    /** UnityTGTSActivity created, started and resumed, with the plug-ins loaded anew. */
    public static ActivityController<UnityTGTSActivity> startUnity() {
        // Emptied before the start, so getAllAnalytics holds only what this start loads.
        AnalyticsManager.sharedInstance().getAllAnalytics().clear();
        return Robolectric.buildActivity(UnityTGTSActivity.class).create().start().resume();
    }

    /** The first message under the tag that holds every part, or null. */
    public static String find(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) {
                // Each part may appear anywhere and in any order in the message.
                all &= item.msg.contains(part);
            }
            if (all) {
                // Only the first full match is returned; later messages are not checked.
                return item.msg;
            }
        }
        return null;
    }

    public static String assertLogged(String tag, String... parts) {
        String msg = find(tag, parts);
        assertNotNull(tag + " got no " + Arrays.toString(parts), msg);
        return msg;
    }

    public static void assertNotLogged(String tag, String... parts) {
        // Passes when no single message holds every part; partial matches do not fail it.
        assertNull(find(tag, parts));
    }

    /** A parameter map from alternating keys and values. */
    public static HashMap<String, Object> params(Object... keysAndValues) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Keys must be strings at even positions; an odd count throws out of bounds.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }
}

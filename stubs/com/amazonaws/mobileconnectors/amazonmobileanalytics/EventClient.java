// Stand-in for the Amazon Mobile Analytics SDK (its server cannot be had here): keeps sessions and queued events and logs each call under "AmazonMobileAnalytics".
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventClient {
    private final List<AnalyticsEvent> queue = new ArrayList<AnalyticsEvent>();

    public AnalyticsEvent createEvent(String eventType) {
        return new AnalyticsEvent(eventType);
    }

    public void recordEvent(AnalyticsEvent event) {
        queue.add(event);
        Log.i(MobileAnalyticsManager.TAG, "recordEvent(" + event + ")");
    }

    // Writes the queue out and empties it; there is no server to take it here.
    public void submitEvents() {
        Log.i(MobileAnalyticsManager.TAG, "submitEvents() " + queue);
        queue.clear();
    }
}

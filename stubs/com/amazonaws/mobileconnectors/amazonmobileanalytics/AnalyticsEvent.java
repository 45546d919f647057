// Stand-in for the Amazon Mobile Analytics SDK (its server cannot be had here): keeps sessions and queued events and logs each call under "AmazonMobileAnalytics".
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsEvent {
    private final String eventType;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    AnalyticsEvent(String eventType) {
        this.eventType = eventType;
    }

    public AnalyticsEvent withAttribute(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return eventType + attributes;
    }
}

// Stand-in for the Adjust SDK (its server cannot be had here): keeps what it is given and logs each call under "Adjust".
package com.adjust.sdk;

public class AdjustEvent {
    private final String eventToken;
    private double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return currency == null ? eventToken : eventToken + " revenue " + revenue + " " + currency;
    }
}

// Stand-in for the Amazon Mobile Analytics SDK (its server cannot be had here): keeps sessions and queued events and logs each call under "AmazonMobileAnalytics".
package com.amazonaws.mobileconnectors.amazonmobileanalytics.monetization;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;

public class CustomMonetizationEventBuilder {
    private final EventClient eventClient;
    private String store;
    private String productId;
    private double itemPrice;
    private double quantity;
    private String currency;

    private CustomMonetizationEventBuilder(EventClient eventClient) {
        this.eventClient = eventClient;
    }

    public static CustomMonetizationEventBuilder create(EventClient eventClient) {
        return new CustomMonetizationEventBuilder(eventClient);
    }

    public CustomMonetizationEventBuilder withStore(String store) {
        this.store = store;
        return this;
    }

    public CustomMonetizationEventBuilder withProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CustomMonetizationEventBuilder withItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
        return this;
    }

    public CustomMonetizationEventBuilder withQuantity(Double quantity) {
        this.quantity = quantity;
        return this;
    }

    public CustomMonetizationEventBuilder withCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * This stub builds the event with no check, even when fields are unset, whereas Amazon's
     * builder validates the required fields first.
     */
    public AnalyticsEvent build() {
        return eventClient.createEvent("_monetization.purchase")
                .withAttribute("_store", store)
                .withAttribute("_product_id", productId)
                .withAttribute("_item_price", String.valueOf(itemPrice))
                .withAttribute("_quantity", String.valueOf(quantity))
                .withAttribute("_currency", currency);
    }
}

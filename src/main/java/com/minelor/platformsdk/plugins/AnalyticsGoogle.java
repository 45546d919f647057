/*
 * Sends analytics through a Google Analytics Tracker, created in onCreate from the TrackingID in
 * the plugin info, with exception reporting, advertising ID collection and automatic activity
 * tracking switched on. Events are built with HitBuilders: the event name becomes the action, and
 * reserved parameter keys override the standard fields. Purchases go out as an enhanced-ecommerce
 * screen view holding one product and a purchase action. The private measure methods build hits
 * from hard-coded product data and send them the same way.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.minelor.platformsdk.Analytics;
import com.minelor.platformsdk.AnalyticsUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsGoogle extends Analytics {

    /**
     * Set once in onCreate; getDefaultTracker returns it for every send and gives null before
     * that.
     */
    private Tracker mTracker;

    synchronized public Tracker getDefaultTracker() {
        return mTracker;
    }

    @Override
    public void onCreate(Activity a_Activity) {
        super.onCreate(a_Activity);
        ILog("onCreate() keys " + getInfo());
        GoogleAnalytics l_GoogleAnalytics = GoogleAnalytics.getInstance(a_Activity.getApplication());
        mTracker = l_GoogleAnalytics.newTracker(getInfo().optString("TrackingID"));

        // enable exception reporting automatically
        mTracker.enableExceptionReporting(true);
        // enable advertising feature automatically
        mTracker.enableAdvertisingIdCollection(true);
        // enable auto activity tracking automatically
        mTracker.enableAutoActivityTracking(true);
    }

    @Override
    public void trackEvent(String a_Event, HashMap<String, Object> a_Param) {
        ILog("trackEvent(" + a_Event + "," + a_Param + ") invoked!");
        try
        {
            // The event name is the initial action; an "action" parameter replaces it.
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder().setAction(a_Event);
            if (a_Param != null) {
                for (Map.Entry<String, Object> entry : a_Param.entrySet()) {
                    Object obj = entry.getValue();
                    String key = entry.getKey();
                    // label, action and category go to the standard fields. value must be a Number
                    // and is sent as a long, so 4.7 becomes 4. Any other key is set as a raw hit
                    // field. A non-numeric value throws ClassCastException, which the catch below
                    // logs, and no hit is sent.
                    if (key.equals("label")) {
                        event.setLabel(obj.toString());
                    } else if (key.equals("action")) {
                        event.setAction(obj.toString());
                    } else if (key.equals("category")) {
                        event.setCategory(obj.toString());
                    } else if (key.equals("value")) {
                        event.setValue(((Number) obj).longValue());
                    } else {
                        event.set(key, obj.toString());
                    }
                }
            }
            getDefaultTracker().send(event.build());
        }
        catch (Exception e)
        {
            ELog("trackEvent failed", e);
        }
    }

    @Override
    public void trackEvent(String a_Event, HashMap<String, Object> a_Param, double a_Value) {
        ILog("trackEvent(" + a_Event + "," + a_Param + "," + a_Value + ")");
        // Stores the value in the caller's map under "value", truncated to a long (12.9 becomes
        // 12), and relies on the two-argument trackEvent to send it.
        a_Param.put("value", (long) a_Value);
        trackEvent(a_Event, a_Param);
    }

    @Override
    public void trackPurchase(String aProductID, String aProductName, double aUnitPrice, int aQuantity, String aTransactionID) {
        ILog("trackPurchase(" + aProductID + "," + aProductName + "," + aUnitPrice + "," + aQuantity + "," + aTransactionID + ")");
        try {
            // Create a product
            Product product = new Product().setId(aProductID).setName(aProductName).setPrice(aUnitPrice).setQuantity(aQuantity).setBrand("MineLor");
            // Revenue is unit price times quantity, and tax is a flat 30 percent of it: 2.0 * 3 =
            // 6.0 gives a tax of 1.8.
            double amount = aUnitPrice * aQuantity;
            double tax = amount * 0.3;
            // The store from AnalyticsUtils.getMarketType() is sent as the transaction
            // affiliation.
            String storeName = AnalyticsUtils.getMarketType();
            // A null or empty transaction ID is replaced by one from generateRandomTransactionID,
            // given the user ID from getUserID().
            String transID = (aTransactionID == null || aTransactionID.isEmpty()) ? generateRandomTransactionID(getUserID()) : aTransactionID;
            // Add the transaction data to the product action
            ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE).setTransactionId(transID)
                    .setTransactionAffiliation(storeName).setTransactionRevenue(amount).setTransactionTax(tax);

            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addProduct(product)
                    .setProductAction(productAction);
            // Send purchase
            Tracker tracker = getDefaultTracker();
            // The screen name stays set on the shared tracker for later hits as well.
            tracker.setScreenName("transaction");
            tracker.send(builder.build());
        }
        catch (Exception e)
        {
            // Any failure, including a null tracker before onCreate, is logged and the purchase is
            // dropped.
            ELog("trackPurchase failed", e);
        }
    }

    /**
     * Sends one impression of a hard-coded product in a list named Search Results, under the
     * screen name searchResults.
     */
    private void measureImpression() {
        Product product = new Product().setId("P12345").setName("Android Warhol T-Shirt").setCategory("Apparel/T-Shirts").setBrand("Google").setVariant("Black").setPosition(1).setCustomDimension(1, "Member");

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addImpression(product, "Search Results");
        Tracker tracker = getDefaultTracker();
        tracker.setScreenName("searchResults");
        tracker.send(builder.build());
    }

    /**
     * Sends a click action on the same hard-coded product from the Search Results list.
     */
    private void measureAction() {
        Product product = new Product().setId("P12345").setName("Android Warhol T-Shirt").setCategory("Apparel/T-Shirts").setBrand("Google").setVariant("Black").setPosition(1).setCustomDimension(1, "Member");

        // Add the action to the ScreenViewBuilder and send everything to Google Analytics.
        // Note: Screen view builder build() method returns a Map that is accepted by the send()
        // method of the tracker class.
        ProductAction productAction = new ProductAction(ProductAction.ACTION_CLICK).setProductActionList("Search Results");
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addProduct(product).setProductAction(productAction);
        Tracker tracker = getDefaultTracker();
        tracker.setScreenName("searchResults");
        tracker.send(builder.build());
    }

    private void measureTransaction() {
        // 1. Create a product.
        // 2. Create an action and set the action type to "purchase".
        // 3. Associate the action with the product. Set the transaction ID and revenue.
        // 4. Associate the action with the screen view builder and build the hit.
        // 5. Send the hit.

        Product product = new Product().setId("P12345").setName("Android Warhol T-Shirt").setCategory("Apparel/T-Shirts").setBrand("Google").setVariant("black").setPrice(29.20).setCouponCode("APPARELSALE").setQuantity(1);

        // Add the transaction data to the product action
        ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE).setTransactionId("T12345").setTransactionAffiliation("Google Store - Online").setTransactionRevenue(37.39).setTransactionTax(2.85).setTransactionShipping(5.34).setTransactionCouponCode("SUMMER2013");

        // Add the product and product action to the builder and send everything
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addProduct(product).setProductAction(productAction);
        // Uses the same screen name as trackPurchase, "transaction".
        Tracker tracker = getDefaultTracker();
        tracker.setScreenName("transaction");
        tracker.send(builder.build());
    }

    @Override
    public String getVersion() {
        return "Google3.10.1";
    }

}

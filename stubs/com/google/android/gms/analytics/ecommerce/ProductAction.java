// Stand-in for Google Analytics (its server cannot be had here): builds hits from what is set on them and logs each call under "GoogleAnalytics".
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only the click and purchase action names are defined here, unlike Google Analytics, which has
 * more; values are kept in an ordered map printed by toString.
 */
public class ProductAction {
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_PURCHASE = "purchase";

    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public ProductAction(String action) {
        fields.put("action", action);
    }

    private ProductAction put(String name, Object value) {
        fields.put(name, value);
        return this;
    }

    public ProductAction setTransactionId(String transactionId) {
        return put("id", transactionId);
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        return put("affiliation", affiliation);
    }

    public ProductAction setTransactionRevenue(double revenue) {
        return put("revenue", revenue);
    }

    public ProductAction setTransactionTax(double tax) {
        return put("tax", tax);
    }

    public ProductAction setTransactionShipping(double shipping) {
        return put("shipping", shipping);
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        return put("coupon", couponCode);
    }

    public ProductAction setProductActionList(String listName) {
        return put("list", listName);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}

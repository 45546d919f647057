// Stand-in for Google Analytics (its server cannot be had here): builds hits from what is set on them and logs each call under "GoogleAnalytics".
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each setter records its value under a readable key, in insertion order, and a repeated setter
 * replaces the earlier value; toString prints that map.
 */
public class Product {
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    private Product put(String name, Object value) {
        fields.put(name, value);
        return this;
    }

    public Product setId(String id) {
        return put("id", id);
    }

    public Product setName(String name) {
        return put("name", name);
    }

    public Product setCategory(String category) {
        return put("category", category);
    }

    public Product setBrand(String brand) {
        return put("brand", brand);
    }

    public Product setVariant(String variant) {
        return put("variant", variant);
    }

    public Product setPrice(double price) {
        return put("price", price);
    }

    public Product setQuantity(int quantity) {
        return put("quantity", quantity);
    }

    public Product setCouponCode(String couponCode) {
        return put("coupon", couponCode);
    }

    public Product setPosition(int position) {
        return put("position", position);
    }

    public Product setCustomDimension(int index, String value) {
        return put("dimension" + index, value);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}

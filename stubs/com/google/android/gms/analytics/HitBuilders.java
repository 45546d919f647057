// Stand-in for Google Analytics (its server cannot be had here): builds hits from what is set on them and logs each call under "GoogleAnalytics".
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * build gives a plain map keyed by readable names such as category and value, unlike Google
 * Analytics' own hit parameters. Products, impressions and the product action are folded into
 * toString text under one key each, and products is always present, even as an empty list.
 */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> fields = new LinkedHashMap<String, String>();

        @SuppressWarnings("unchecked")
        public T set(String name, String value) {
            fields.put(name, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder setCategory(String category) {
            return set("category", category);
        }

        public EventBuilder setAction(String action) {
            return set("action", action);
        }

        public EventBuilder setLabel(String label) {
            return set("label", label);
        }

        public EventBuilder setValue(long value) {
            return set("value", Long.toString(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        private final List<String> products = new ArrayList<String>();
        private final List<String> impressions = new ArrayList<String>();
        private ProductAction productAction;

        public ScreenViewBuilder addProduct(Product product) {
            products.add(product.toString());
            return this;
        }

        public ScreenViewBuilder addImpression(Product product, String impressionList) {
            impressions.add(impressionList + ":" + product);
            return this;
        }

        public ScreenViewBuilder setProductAction(ProductAction action) {
            productAction = action;
            return this;
        }

        @Override
        public Map<String, String> build() {
            Map<String, String> hit = super.build();
            hit.put("products", products.toString());
            if (!impressions.isEmpty()) {
                hit.put("impressions", impressions.toString());
            }
            if (productAction != null) {
                hit.put("product_action", productAction.toString());
            }
            return hit;
        }
    }
}

/*
 * Stand-in for the analytics library of Google Play services, which no registry here serves.
 * The builders collect a hit's fields into a map for Tracker.send.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {

        private final Map<String, String> params = new LinkedHashMap<String, String>();

        public AppViewBuilder setCustomDimension(int index, String dimension) {
            params.put("dimension" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(params);
        }
    }

    public static class EventBuilder {

        private final Map<String, String> params = new LinkedHashMap<String, String>();

        /**
         * The library stores this under "&ec" and sets the hit type to "event"; this stub uses the
         * key "category" and sets no type.
         */
        public EventBuilder setCategory(String category) {
            params.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("action", action);
            return this;
        }

        public EventBuilder setValue(long value) {
            params.put("value", String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(params);
        }
    }
}

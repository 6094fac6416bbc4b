// Stands in for Google Analytics' com.google.android.gms.analytics.HitBuilders: here only the event
// builder, which makes an ordered map with the keys "category", "action" and "label".
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {

        private final Map<String, String> hit = new LinkedHashMap<>();

        public EventBuilder setCategory(String category) {
            // The SDK's keys are &ec, &ea and &el instead.
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }
}

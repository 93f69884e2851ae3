/*
 * Stand-in for the usage-stats SDK's event payload: named fields, null values left out.
 */
package com.meizu.statsapp.v3.lib.plugin.payload;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackerPayload {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void add(String key, Object value) {
        if (value != null) {
            fields.put(key, value);
        }
    }

    public Object get(String key) {
        return fields.get(key);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}

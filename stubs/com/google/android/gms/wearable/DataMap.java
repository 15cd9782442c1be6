/*
 * Stand-in for the Wear data layer's DataMap (a device that is not served): typed values by key.
 */
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only long, float, String and float-array values by key, unlike the library's DataMap,
 * which also takes ints, booleans, nested maps and more.
 */
public class DataMap {

    private final Map<String, Object> values = new HashMap<String, Object>();

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void putAll(DataMap dataMap) {
        values.putAll(dataMap.values);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public float getFloat(String key) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : 0f;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void putFloatArray(String key, float[] value) {
        values.put(key, value.clone());
    }

    public float[] getFloatArray(String key) {
        Object value = values.get(key);
        return value instanceof float[] ? ((float[]) value).clone() : null;
    }
}

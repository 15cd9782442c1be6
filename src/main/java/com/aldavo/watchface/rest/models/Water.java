/*
 * Holds a water reading from JSON: a numeric timestamp and a nested Temperature, the same type
 * Weather uses.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class Water {
    public static final String TIMESTAMP = "timestamp";
    public static final String TEMPERATURE = "temp";

    /**
     * The timestamp is a long, so an absent key reads as 0 rather than null.
     */
    @SerializedName(TIMESTAMP)
    private long mTimestamp;
    @SerializedName(TEMPERATURE)
    private Temperature mTemp;

    public long getTimestamp() {
        return mTimestamp;
    }

    public Temperature getTemp() {
        return mTemp;
    }

    @Override
    public String toString() {
        return "Water{" +
                "mTimestamp=" + mTimestamp +
                ", mTemp=" + mTemp +
                '}';
    }
}

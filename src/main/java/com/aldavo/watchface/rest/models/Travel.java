/*
 * Holds the size, swell, wind and tide values of a travel entry as plain strings taken from JSON.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class Travel {
    public static final String SIZE = "size";
    public static final String SWELL = "swell";
    public static final String WIND = "wind";
    public static final String TIDE = "tide";

    @SerializedName(SIZE)
    private String mSize;
    @SerializedName(SWELL)
    private String mSwell;
    @SerializedName(WIND)
    private String mWind;
    @SerializedName(TIDE)
    private String mTide;

    public String getSize() {
        return mSize;
    }

    public String getSwell() {
        return mSwell;
    }

    public String getWind() {
        return mWind;
    }

    public String getTide() {
        return mTide;
    }

    /**
     * Gson can use this no-argument constructor when parsing; each field then holds what the JSON
     * sets, or null.
     */
    public Travel() {}

    /**
     * Sets only the size; swell, wind and tide stay null, so callers of the getters must handle
     * null.
     */
    public Travel(String size) {
        this.mSize = size;
    }

    @Override
    public String toString() {
        return "Travel{" +
                "mSize='" + mSize + '\'' +
                ", mSwell='" + mSwell + '\'' +
                ", mWind='" + mWind + '\'' +
                ", mTide='" + mTide + '\'' +
                '}';
    }
}

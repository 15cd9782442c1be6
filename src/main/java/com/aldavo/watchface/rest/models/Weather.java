/*
 * Holds a weather reading parsed from JSON: descriptive text, an image URL string, a numeric
 * timestamp and a nested Temperature object.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class Weather {
    public static final String TEXT = "text";
    public static final String TIMESTAMP = "timestamp";
    public static final String TEMPERATURE = "temp";
    public static final String IMAGE_URL = "image_url";

    @SerializedName(TEXT)
    private String mText;
    /**
     * Unlike the string timestamps in Tide and Wind, this one is a long and defaults to 0 when the
     * key is missing.
     */
    @SerializedName(TIMESTAMP)
    private long mTimestamp;
    /**
     * The temperature is null when the temp key is absent, so callers of getTemp must check it
     * before reading min or max.
     */
    @SerializedName(TEMPERATURE)
    private Temperature mTemp;
    @SerializedName(IMAGE_URL)
    private String mImageUrl;

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getText() {
        return mText;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public Temperature getTemp() {
        return mTemp;
    }

    @Override
    public String toString() {
        return "Weather{" +
                "mImageUrl='" + mImageUrl + '\'' +
                ", mText='" + mText + '\'' +
                ", mTimestamp=" + mTimestamp +
                ", mTemp=" + mTemp +
                '}';
    }
}

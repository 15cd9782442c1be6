/*
 * Holds a wind reading parsed from JSON with every value, speed and direction included, kept as a
 * String, so callers convert them to numbers themselves.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class Wind {
    public static final String TIMESTAMP = "timestamp";
    public static final String DIR_CARD = "dir_card";
    public static final String STATION = "station";
    public static final String SPEED = "speed";
    public static final String DIR = "dir";

    /**
     * The timestamp is stored as text, unlike the long timestamps in Water and Weather.
     */
    @SerializedName(TIMESTAMP)
    private String mTimestamp;
    @SerializedName(DIR_CARD)
    private String mDirCard;
    @SerializedName(STATION)
    private String mStation;
    /**
     * Speed and direction stay text; when the JSON holds a number here, Gson reads it into the
     * String field as its text form.
     */
    @SerializedName(SPEED)
    private String mSpeed;
    @SerializedName(DIR)
    private String mDir;

    public String getTimestamp() {
        return mTimestamp;
    }

    public String getDirCard() {
        return mDirCard;
    }

    public String getStation() {
        return mStation;
    }

    public String getSpeed() {
        return mSpeed;
    }

    public String getDir() {
        return mDir;
    }

    @Override
    public String toString() {
        return "Wind{" +
                "mTimestamp=" + mTimestamp +
                ", mDirCard='" + mDirCard + '\'' +
                ", mStation='" + mStation + '\'' +
                ", mSpeed=" + mSpeed +
                ", mDir=" + mDir +
                '}';
    }
}

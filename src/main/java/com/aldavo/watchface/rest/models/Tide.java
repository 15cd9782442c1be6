/*
 * Holds one tide entry parsed from JSON, with every field kept as a String, including the time,
 * timestamp and height. getTimeInLong turns the time text into a millisecond value, and setTime
 * and setType let code build or adjust an entry outside JSON parsing.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class Tide {
    public static final String TIME = "time";
    public static final String TIMESTAMP = "timestamp";
    public static final String DATE = "date";
    public static final String CLEAN_DATE = "clean_date";
    public static final String FORMATTED = "formatted";
    public static final String UTCTIME = "utctime";
    public static final String STATUS = "status";
    public static final String STATION = "station";
    public static final String TYPE = "type";
    public static final String HEIGHT = "height";

    /**
     * The time is stored as text rather than a number; within this class only getTimeInLong parses
     * it.
     */
    @SerializedName(TIME)
    private String mTime;
    @SerializedName(TIMESTAMP)
    private String mTimestamp;
    @SerializedName(DATE)
    private String mDate;
    @SerializedName(CLEAN_DATE)
    private String mCleanDate;
    @SerializedName(FORMATTED)
    private String mDateFormatted;
    @SerializedName(UTCTIME)
    private String mUtcTime;
    @SerializedName(STATUS)
    private String mStatus;
    @SerializedName(STATION)
    private String mStation;
    @SerializedName(TYPE)
    private String mType;
    /**
     * The height is kept as the raw text from JSON; callers must parse it if they need a number.
     */
    @SerializedName(HEIGHT)
    private String mHeight;

    public String getTime() {
        return mTime;
    }

    // time is given in seconds; returns milliseconds
    public long getTimeInLong(){
        // Trims the text, parses it as a long and multiplies by 1000, so " 120 " becomes 120000. A
        // null time gives 0, while empty or non-numeric text throws NumberFormatException. Seconds
        // above Long.MAX_VALUE / 1000 wrap around on multiplication.
        return mTime != null ? Long.valueOf(mTime.trim()) * 1000 : 0;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public String getDate() {
        return mDate;
    }

    public String getCleanDate() {
        return mCleanDate;
    }

    public String getDateFormatted() {
        return mDateFormatted;
    }

    public String getUtcTime() {
        return mUtcTime;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getStation() {
        return mStation;
    }

    public String getType() {
        return mType;
    }

    public String getHeight() {
        return mHeight;
    }

    /**
     * Only time and type have setters; the other fields are set only by Gson.
     */
    public void setTime(String time) {
        this.mTime = time;
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public String toString() {
        return "Tide{" +
                "mTime='" + mTime + '\'' +
                ", mTimestamp=" + mTimestamp +
                ", mDate='" + mDate + '\'' +
                ", mCleanDate='" + mCleanDate + '\'' +
                ", mDateFormatted='" + mDateFormatted + '\'' +
                ", mUtcTime='" + mUtcTime + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mStation='" + mStation + '\'' +
                ", mType='" + mType + '\'' +
                ", mHeight=" + mHeight +
                '}';
    }
}

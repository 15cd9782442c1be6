/*
 * Holds a temperature reading from JSON: a text form, numeric min and max values, and a units
 * string.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class Temperature {
    public static final String TEXT = "text";
    public static final String MIN = "min";
    public static final String UNITS = "units";
    public static final String MAX = "max";

    @SerializedName(TEXT)
    private String mText;
    /**
     * Primitive doubles default to 0.0 when min or max is absent from the JSON, so a missing bound
     * reads the same as a real zero.
     */
    @SerializedName(MIN)
    private double mMin;
    @SerializedName(UNITS)
    private String mUnits;
    @SerializedName(MAX)
    private double mMax;

    public String getText() {
        return mText;
    }

    public double getMin() {
        return mMin;
    }

    public String getUnits() {
        return mUnits;
    }

    public double getMax() {
        return mMax;
    }

    @Override
    public String toString() {
        return "Temperature{" +
                "mText='" + mText + '\'' +
                ", mMin=" + mMin +
                ", mUnits='" + mUnits + '\'' +
                ", mMax=" + mMax +
                '}';
    }
}

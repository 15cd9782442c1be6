/*
 * Holds up to three swell entries read from a JSON object whose keys are the strings 1, 2 and 3,
 * each kept as raw text.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class Swell {
    public static final String FIRST = "1";
    public static final String SECOND = "2";
    public static final String THIRD = "3";

    /**
     * A key absent from the JSON leaves its field null, so callers must check each entry before
     * using it.
     */
    @SerializedName(FIRST)
    private String mFirst;
    @SerializedName(SECOND)
    private String mSecond;
    @SerializedName(THIRD)
    private String mThird;

    public String getFirst() {
        return mFirst;
    }

    public String getSecond() {
        return mSecond;
    }

    public String getThird() {
        return mThird;
    }

    @Override
    public String toString() {
        return "Swell{" +
                "mFirst='" + mFirst + '\'' +
                ", mSecond='" + mSecond + '\'' +
                ", mThird='" + mThird + '\'' +
                '}';
    }
}

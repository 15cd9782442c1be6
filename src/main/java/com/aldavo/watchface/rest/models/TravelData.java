/*
 * Wraps the single Travel object found under the JSON key best; getBest returns null when that key
 * is absent.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class TravelData {
    public static final String BEST = "best";

    @SerializedName(BEST)
    private Travel mBest;

    public Travel getBest() {
        return mBest;
    }

    @Override
    public String toString() {
        return "TravelData{" +
                "mBest=" + mBest +
                '}';
    }
}

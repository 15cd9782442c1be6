/*
 * Predicted conditions parsed by Gson: a list of swell entries, one simple wind object and tide
 * entries nested two lists deep.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Predicted {

    public static final String SWELL = "swell";
    public static final String WIND = "wind";
    public static final String TIDE = "tide";

    @SerializedName(SWELL)
    private List<Swell> mSwellList;
    @SerializedName(WIND)
    private WindSimple mWind;
    /**
     * The tide JSON is an array of arrays, so each inner list is one group of Tide entries, and
     * the outer list is null when the key is absent.
     */
    @SerializedName(TIDE)
    private List<List<Tide>> mTideList;

    public List<Swell> getSwellList() {
        return mSwellList;
    }

    public WindSimple getWind() {
        return mWind;
    }

    public List<List<Tide>> getTideList() {
        return mTideList;
    }

    @Override
    public String toString() {
        return "Predicted{" +
                "mSwellList=" + mSwellList +
                ", mWind=" + mWind +
                ", mTideList=" + mTideList +
                '}';
    }
}

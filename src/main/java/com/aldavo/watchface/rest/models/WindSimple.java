/*
 * Holds wind speed and direction as arrays of doubles read from the speed and dir JSON arrays.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class WindSimple {
    public static final String SPEED = "speed";
    public static final String DIR = "dir";

    @SerializedName(SPEED)
    private double[] mSpeed;
    @SerializedName(DIR)
    private double[] mDir;

    /**
     * Returns the stored array itself, so any change a caller makes shows up in this object.
     */
    public double[] getSpeed() {
        return mSpeed;
    }

    public double[] getDir() {
        return mDir;
    }

    @Override
    public String toString() {
        return "Wind{" +
                ", mSpeed=" + mSpeed +
                ", mDir=" + mDir +
                '}';
    }
}

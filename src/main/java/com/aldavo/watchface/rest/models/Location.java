/*
 * Places a spot in the hierarchy, parsed by Gson as four sibling objects: subregion, region, area
 * and the spot itself.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class Location {

    public static final String SUBREGION = "subregion";
    public static final String REGION = "region";
    public static final String AREA = "area";
    public static final String SPOT = "spot";

    /**
     * Reuses the stored model classes; any of the four is null when its key is missing from the
     * JSON.
     */
    @SerializedName(SUBREGION)
    private SubRegion mSubRegion;
    @SerializedName(REGION)
    private Region mRegion;
    @SerializedName(AREA)
    private Area mArea;
    @SerializedName(SPOT)
    private Spot mSpot;

    public SubRegion getSubRegion() {
        return mSubRegion;
    }

    public Region getRegion() {
        return mRegion;
    }

    public Area getArea() {
        return mArea;
    }

    public Spot getSpot() {
        return mSpot;
    }


    @Override
    public String toString() {
        return "Location{" +
                "mSubRegion=" + mSubRegion +
                ", mRegion=" + mRegion +
                ", mArea=" + mArea +
                ", mSpot=" + mSpot +
                '}';
    }
}

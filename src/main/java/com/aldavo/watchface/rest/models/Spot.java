/*
 * Surf spot parsed by Gson and stored as a row through Cupboard, with a content URI and index name
 * for provider access. It carries its id and subregion id, a title and alias, coordinates, a
 * camera type and a travel id. Both the title and name keys map to fields, and getName returns
 * whichever the JSON supplied, preferring name.
 */
package com.aldavo.watchface.rest.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import nl.qbusict.cupboard.annotation.Column;

public class Spot {

    public static final String ID = "id";
    public static final String SUBREGION_ID = "subregion_id";
    public static final String TITLE = "title";
    public static final String ALIAS = "alias";
    /**
     * Private, unlike the other keys, yet it names both the lat JSON key and the column.
     */
    private static final String LATITUDE = "lat";
    public static final String LONGITUDE = "lon";
    public static final String CAMERA_TYPE = "cameratype";
    public static final String TRAVEL_ID = "travel_id";
    public static final String NAME = "name";
    public static final String UNIQUE_INDEX_NAME = "spot_idx";

    public static final Uri URI =
            Uri.parse("content://com.aldavo.watchface.provider/spot");

    @Column(ID)
    @SerializedName(ID)
    private long mId;
    @Column(SUBREGION_ID)
    @SerializedName(SUBREGION_ID)
    private long mSubRegionId;
    @Column(TITLE)
    @SerializedName(TITLE)
    private String mTitle;
    @Column(ALIAS)
    @SerializedName(ALIAS)
    private String mAlias;
    @Column(LATITUDE)
    @SerializedName(LATITUDE)
    private double mLat;
    @Column(LONGITUDE)
    @SerializedName(LONGITUDE)
    private double mLon;
    /**
     * Camera type and travel id are primitive ints, so missing keys read as 0.
     */
    @Column(CAMERA_TYPE)
    @SerializedName(CAMERA_TYPE)
    private int mCameraType;
    @Column(TRAVEL_ID)
    @SerializedName(TRAVEL_ID)
    private int mTravelId;
    @SerializedName(NAME)
    private String mName;

    public long getSubRegionId() {
        return mSubRegionId;
    }

    public void setSubRegionId(long subRegionId) {
        mSubRegionId = subRegionId;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * Prefers the name key; for example, with name absent and title 'Pier', it returns 'Pier'.
     */
    public String getName() {
        return mName != null ? mName : mTitle;
    }

    public void setName(String name) {
        // Sets the title field, which getName returns only while mName is null.
        mTitle = name;
    }

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public double getLon() {
        return mLon;
    }

    public void setLon(double lon) {
        mLon = lon;
    }

    public int getCameraType() {
        return mCameraType;
    }

    public void setCameraType(int cameraType) {
        mCameraType = cameraType;
    }

    public int getTravelId() {
        return mTravelId;
    }

    public void setTravelId(int travelId) {
        mTravelId = travelId;
    }

    /**
     * Prints only the id, title, coordinates and camera type.
     */
    @Override
    public String toString() {
        return "Spot{" +
                "mId=" + mId +
                ", mTitle='" + mTitle + '\'' +
                ", mLat=" + mLat +
                ", mLon=" + mLon +
                ", mCameraType=" + mCameraType +
                '}';
    }
}

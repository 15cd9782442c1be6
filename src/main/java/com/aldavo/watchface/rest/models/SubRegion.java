/*
 * Describes a subregion both as a Gson target for JSON and as a Cupboard-mapped database row, with
 * URI naming its content provider path. JSON fills id, name, alias and the nested spot list, and
 * the region id is set through setRegionId.
 */
package com.aldavo.watchface.rest.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.qbusict.cupboard.annotation.Column;
import nl.qbusict.cupboard.annotation.Ignore;

public class SubRegion {
    public static final String ID = "id";
    public static final String REGION_ID = "region_id";
    public static final String NAME = "name";
    public static final String ALIAS = "alias";
    private final static String SPOTS = "spots";

    public static final String UNIQUE_INDEX_NAME = "subregion_idx";

    public static final Uri URI = Uri.parse("content://com.aldavo.watchface.provider/subregion");

    @Column(ID)
    @SerializedName(ID)
    private long mId;
    @Column(REGION_ID)
    private long mRegionId;
    @Column(NAME)
    @SerializedName(NAME)
    private String mName;
    @Column(ALIAS)
    @SerializedName(ALIAS)
    private String mAlias;
    @Ignore
    @SerializedName(SPOTS)
    private List<Spot> mSpotList;

    public List<Spot> getSpotList() {
        return mSpotList;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setRegionId(long regionId) {
        this.mRegionId = regionId;
    }

    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public String toString() {
        return "SubRegion{" +
                "mId=" + mId +
                ", mRegionId=" + mRegionId +
                ", mName='" + mName + '\'' +
                ", mAlias='" + mAlias + '\'' +
                ", mSpotList=" + mSpotList +
                '}';
    }
}

/*
 * Area from the global listing, filled by Gson and stored as a row through Cupboard columns, with
 * a content URI and index name for provider access. Its regions arrive nested, each wrapped in a
 * RegionWrapper under the region key.
 */
package com.aldavo.watchface.rest.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.qbusict.cupboard.annotation.Column;
import nl.qbusict.cupboard.annotation.Ignore;

public class Area {

    // Json tags
    public static final String ID = "id";
    public static final String NAME = "name";
    /**
     * The region list is read from the JSON key content, which Region also uses for its
     * subregions.
     */
    public static final String REGIONS = "content";
    public static final Uri URI =
            Uri.parse("content://com.aldavo.watchface.provider/area");
    public static final String UNIQUE_INDEX_NAME = "area_idx";
    public static class RegionWrapper {
        public static final String REGION = "region";

        @SerializedName(REGION)
        public Region region;

        @Override
        public String toString() {
            return "RegionWrapper{" +
                    "region=" + region +
                    '}';
        }
    }

    @Column(ID)
    @SerializedName(ID)
    private long mId;
    @Column(NAME)
    @SerializedName(NAME)
    private String mName;
    /**
     * Marked Ignore for Cupboard, so the nested regions are not written with the area row; only
     * the id and name columns are.
     */
    @Ignore
    @SerializedName(REGIONS)
    private List<RegionWrapper> mRegionList;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public List<RegionWrapper> getRegionList() {
        return mRegionList;
    }


    @Override
    public String toString() {
        return "Area{" +
                "mId=" + mId +
                ", mName='" + mName + '\'' +
                ", mRegionList=" + mRegionList +
                '}';
    }
}

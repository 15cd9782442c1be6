/*
 * Region within an Area, filled by Gson from the listing and stored as a row through Cupboard,
 * with a content URI and index name. Its subregions arrive nested, each in a SubRegionWrapper
 * under the subregion key, and are not stored with the row. The parent area id is not read from
 * the area_id key, so setAreaId links the row to its area.
 */
package com.aldavo.watchface.rest.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.qbusict.cupboard.annotation.Column;
import nl.qbusict.cupboard.annotation.Ignore;

public class Region {

    /**
     * Subregions come from the JSON key content, the same key that Area uses for its regions.
     */
    public static final String SUB_REGIONS = "content";
    public static final String ID = "id";
    public static final String AREA_ID = "area_id";
    public static final String NAME = "name";
    public static final Uri URI =
            Uri.parse("content://com.aldavo.watchface.provider/region");
    public static final String UNIQUE_INDEX_NAME ="region_idx";

    public static class SubRegionWrapper {
        public static final String SUB_REGION = "subregion";

        @SerializedName(SUB_REGION)
        public SubRegion subRegion;

        @Override
        public String toString() {
            return "SubRegionWrapper{" +
                    "subRegion=" + subRegion +
                    '}';
        }
    }

    @Column(ID)
    @SerializedName(ID)
    private long mId;
    /**
     * With no SerializedName, Gson would fill this only from a key named mAreaId, so it stays 0
     * unless setAreaId is called.
     */
    @Column(AREA_ID)
    private long mAreaId;
    /**
     * Marked Ignore for Cupboard, so the nested list stays out of the region row.
     */
    @Ignore
    @SerializedName(SUB_REGIONS)
    private List<SubRegionWrapper> mSubRegionList;
    @Column(NAME)
    @SerializedName(NAME)
    private String mName;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setAreaId(long areaId) {
        mAreaId = areaId;
    }

    public List<SubRegionWrapper> getSubRegionList() {
        return mSubRegionList;
    }


    @Override
    public String toString() {
        return "Region{" +
                "mId=" + mId +
                ", mAreaId=" + mAreaId +
                ", mSubRegionList=" + mSubRegionList +
                ", mName='" + mName + '\'' +
                '}';
    }
}

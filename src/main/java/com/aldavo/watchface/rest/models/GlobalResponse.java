/*
 * Top-level body of the global listing: the global key holds a list of AreaWrapper objects, each
 * wrapping one Area under the area key.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalResponse {

    public static final String GLOBAL = "global";
    private static final String TAG = GlobalResponse.class.getSimpleName();
    @SerializedName(GLOBAL)
    private List<AreaWrapper> mAreas;

    public List<AreaWrapper> getAreaWrapperList() {
        return mAreas;
    }



    /**
     * Needed because each list element is an object with an area key rather than a bare Area.
     */
    public static class AreaWrapper {

        public static final String AREA = "area";

        @SerializedName(AREA)
        public Area area;

        @Override
        public String toString() {
            return "AreaWrapper{" +
                    "area=" + area +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "GlobalResponse{" +
                "mAreas=" + mAreas +
                '}';
    }
}

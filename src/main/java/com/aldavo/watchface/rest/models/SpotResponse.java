/*
 * Holds one spot report as Gson maps it from JSON: each @SerializedName key fills one field, most
 * of them nested model objects such as Current, Predicted or TravelData, and the getters return
 * those parsed objects without change. A caller should check isError before reading the report
 * fields, because an error reply carries the Error text in place of report data. Keys missing from
 * the JSON leave their fields null.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class SpotResponse {
    public static final String REPORT_TYPE = "report_type";
    public static final String TIMEZONE = "timezone";
    public static final String HUMAN_OBSERVED = "human_observed";
    public static final String CURRENT = "current";
    public static final String PREDICTED = "predicted";
    public static final String OAS = "oas";
    public static final String TRAVEL = "travel";
    public static final String METADATA = "_metadata";
    public static final String LOCATION = "location";
    public static final String CAMERA = "camera";
    /**
     * Unlike the other keys, this one starts with a capital letter; Gson matches keys
     * case-sensitively, so a lowercase error key would not fill mError.
     */
    public static final String ERROR = "Error";

    @SerializedName(REPORT_TYPE)
    private String mReportType;
    @SerializedName(CAMERA)
    private Camera mCamera;
    @SerializedName(LOCATION)
    private Location mLocation;
    @SerializedName(CURRENT)
    private Current mCurrent;
    @SerializedName(TIMEZONE)
    private String mTimezone;
    @SerializedName(HUMAN_OBSERVED)
    private HumanObserved mHumanObserved;
    @SerializedName(OAS)
    private Oas mOas;
    @SerializedName(PREDICTED)
    private Predicted mPredicted;
    @SerializedName(TRAVEL)
    private TravelData mTravelData;
    @SerializedName(METADATA)
    private Metadata mMetadata;
    @SerializedName(ERROR)
    private String mError;

    public String getReportType() {
        return mReportType;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Location getLocation() {
        return mLocation;
    }

    public Current getCurrent() {
        return mCurrent;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public HumanObserved getHumanObserved() {
        return mHumanObserved;
    }

    public Oas getOas() {
        return mOas;
    }

    public Predicted getPredicted() {
        return mPredicted;
    }

    public TravelData getTravelData() {
        return mTravelData;
    }

    public Metadata getMetadata() {
        return mMetadata;
    }

    public String getError() {
        return mError;
    }

    public boolean isError() {
        // A missing Error key gives null and an empty value gives length 0, and both count as no
        // error, so only non-empty text returns true.
        return mError != null && mError.length() > 0;
    }

    @Override
    public String toString() {
        return "SpotResponse{" +
                "mReportType='" + mReportType + '\'' +
                ", mCamera=" + mCamera +
                ", mLocation=" + mLocation +
                ", mCurrent=" + mCurrent +
                ", mTimezone='" + mTimezone + '\'' +
                ", mHumanObserved=" + mHumanObserved +
                ", mOas=" + mOas +
                ", mPredicted=" + mPredicted +
                ", mTravelData=" + mTravelData +
                ", mMetadata=" + mMetadata +
                '}';
    }
}

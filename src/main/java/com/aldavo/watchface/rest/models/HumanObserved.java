/*
 * Report on a spot's conditions, parsed by Gson. It holds the reported size, weather and
 * condition, several text sections (description, greeting, observation, brief outlook and regional
 * summary), and when the report was updated and by whom. Three boolean flags say whether a
 * forecaster wrote it, whether it is current and whether it is external. Every other field is a
 * string kept as sent. Gson sets all of the fields, and the class exposes them only through
 * getters, with no setters.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class HumanObserved {

    public static final String SIZE = "size";
    public static final String WEATHER = "weather";
    public static final String DESCRIPTION = "description";
    /**
     * Two update keys, updated_date and updated, map to separate strings, and neither is parsed as
     * a date.
     */
    public static final String UPDATED_DATE = "updated_date";
    public static final String PERIOD = "period";
    public static final String FORECASTER_WRITTEN = "forecaster_written";
    public static final String GREETING = "greeting";
    public static final String DAY = "day";
    public static final String IS_CURRENT = "is_current";
    public static final String UPDATED = "updated";
    public static final String BRIEF_OUTLOOK = "brief_outlook";
    public static final String REPORTER = "reporter";
    public static final String IS_EXTERNAL = "is_external";
    public static final String CONDITION = "condition";
    public static final String REGIONAL_SUMMARY = "regional_summary";
    public static final String OBSERVATION = "observation";


    /**
     * Size is kept as text, so it must be parsed before any numeric comparison.
     */
    @SerializedName(SIZE)
    private String mSize;
    @SerializedName(WEATHER)
    private String mWeather;
    @SerializedName(DESCRIPTION)
    private String mDescription;
    @SerializedName(UPDATED_DATE)
    private String mUpdatedDate;
    @SerializedName(PERIOD)
    private String mPeriod;
    /**
     * A primitive boolean, so when the key is missing the value reads as false rather than null;
     * the same holds for mIsCurrent and mIsExternal.
     */
    @SerializedName(FORECASTER_WRITTEN)
    private boolean mIsForecasterWritten;
    @SerializedName(GREETING)
    private String mGreeting;
    @SerializedName(DAY)
    private String mDay;
    @SerializedName(IS_CURRENT)
    private boolean mIsCurrent;
    @SerializedName(UPDATED)
    private String mUpdated;
    @SerializedName(BRIEF_OUTLOOK)
    private String mBriefOutlook;
    @SerializedName(REPORTER)
    private String mReporter;
    @SerializedName(IS_EXTERNAL)
    private boolean mIsExternal;
    @SerializedName(CONDITION)
    private String mCondition;
    @SerializedName(REGIONAL_SUMMARY)
    private String mRegionalSummary;
    @SerializedName(OBSERVATION)
    private String mObservation;

    public String getSize() {
        return mSize;
    }

    public String getWeather() {
        return mWeather;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public String getPeriod() {
        return mPeriod;
    }

    /**
     * The flag getters use the is prefix instead of get, so a missing flag and an explicit false
     * look the same to callers.
     */
    public boolean isForecasterWritten() {
        return mIsForecasterWritten;
    }

    public String getGreeting() {
        return mGreeting;
    }

    public String getDay() {
        return mDay;
    }

    public boolean isCurrent() {
        return mIsCurrent;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public String getBriefOutlook() {
        return mBriefOutlook;
    }

    public String getReporter() {
        return mReporter;
    }

    public boolean isExternal() {
        return mIsExternal;
    }

    public String getCondition() {
        return mCondition;
    }

    public String getRegionalSummary() {
        return mRegionalSummary;
    }

    public String getObservation() {
        return mObservation;
    }

    /**
     * Booleans print bare while strings are wrapped in single quotes, so a missing string shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "HumanObserved{" +
                "mSize='" + mSize + '\'' +
                ", mWeather='" + mWeather + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mUpdatedDate='" + mUpdatedDate + '\'' +
                ", mPeriod='" + mPeriod + '\'' +
                ", mIsForecasterWritten=" + mIsForecasterWritten +
                ", mGreeting='" + mGreeting + '\'' +
                ", mDay='" + mDay + '\'' +
                ", mIsCurrent=" + mIsCurrent +
                ", mUpdated='" + mUpdated + '\'' +
                ", mBriefOutlook='" + mBriefOutlook + '\'' +
                ", mReporter='" + mReporter + '\'' +
                ", mIsExternal=" + mIsExternal +
                ", mCondition='" + mCondition + '\'' +
                ", mRegionalSummary='" + mRegionalSummary + '\'' +
                ", mObservation='" + mObservation + '\'' +
                '}';
    }
}

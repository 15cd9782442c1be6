/*
 * Model-based surf forecast parsed by Gson. It holds min, max and max_max values and a size, all
 * as strings, plus a description, swell entries, a creation string, a numeric timestamp and the
 * ModelRun behind it.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class LolaSurf {

    public static final String CREATED = "created";
    public static final String TIMESTAMP = "timestamp";
    public static final String SWELL = "swell";
    public static final String MAX = "max";
    public static final String MIN = "min";
    public static final String DESCRIPTION = "description";
    public static final String MAX_MAX = "max_max";
    public static final String MODELRUN = "modelrun";
    public static final String SIZE = "size";

    // Json Attributes
    @SerializedName(CREATED)
    private String mCreated;
    /**
     * A long, so the JSON value must be a whole number; a fractional value makes Gson fail the
     * whole parse, which GsonCharsetConverter turns into a ConversionException.
     */
    @SerializedName(TIMESTAMP)
    private long mTimestamp;
    @SerializedName(SWELL)
    private String[] mSwell;
    /**
     * Min and max are strings, so they must be parsed before any numeric sorting or comparison.
     */
    @SerializedName(MAX)
    private String mMax;
    @SerializedName(MIN)
    private String mMin;
    /**
     * The only field without the m prefix; it is read through getDescription.
     */
    @SerializedName(DESCRIPTION)
    private String description;
    @SerializedName(MAX_MAX)
    private String mMaxMax;
    @SerializedName(MODELRUN)
    private ModelRun mModelRun;
    @SerializedName(SIZE)
    private String mSize;

    public String getSize() {
        return mSize;
    }

    public ModelRun getModelRun() {
        return mModelRun;
    }

    public String getDescription() {
        return description;
    }

    public String getMax() {
        return mMax;
    }

    /**
     * Returns the parsed array itself, which is null when the swell key is absent.
     */
    public String[] getSwell() {
        return mSwell;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public String getMaxMax() {
        return mMaxMax;
    }

    public String getMin() {
        return mMin;
    }

    public String getCreated() {
        return mCreated;
    }


    /**
     * Prints swell through Arrays.toString so the elements show, and prints the nested ModelRun
     * through its own toString.
     */
    @Override
    public String toString() {
        return "LolaSurf{" +
                "mSize='" + mSize + '\'' +
                ", mModelRun=" + mModelRun +
                ", description='" + description + '\'' +
                ", mMax=" + mMax +
                ", mSwell=" + Arrays.toString(mSwell) +
                ", mTimestamp=" + mTimestamp +
                ", mMaxMax=" + mMaxMax +
                ", mMin=" + mMin +
                ", mCreated='" + mCreated + '\'' +
                '}';
    }
}

/*
 * Identifies the model run behind a LolaSurf forecast with two whole numbers, lola and epoch,
 * parsed by Gson.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class ModelRun {

    public static final String LOLA = "lola";
    public static final String EPOCH = "epoch";

    /**
     * Both are primitive longs, so a missing key reads as 0 rather than null.
     */
    @SerializedName(LOLA)
    private long mLola;
    @SerializedName(EPOCH)
    private long mEpoch;

    public long getLola() {
        return mLola;
    }

    public long getEpoch() {
        return mEpoch;
    }

    @Override
    public String toString() {
        return "ModelRun{" +
                "mLola=" + mLola +
                ", mEpoch=" + mEpoch +
                '}';
    }
}

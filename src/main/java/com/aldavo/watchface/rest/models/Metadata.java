/*
 * Holds a response's dateCreated value as parsed by Gson, kept as the raw string without date
 * parsing.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class Metadata {

    /**
     * A camelCase key, unlike the snake_case keys elsewhere.
     */
    public static final String DATE_CREATED = "dateCreated";

    @SerializedName(DATE_CREATED)
    private String mDateCreated;

    public String getDateCreated() {
        return mDateCreated;
    }

    @Override
    public String toString() {
        return "Metadata{" +
                "mDateCreated='" + mDateCreated + '\'' +
                '}';
    }
}

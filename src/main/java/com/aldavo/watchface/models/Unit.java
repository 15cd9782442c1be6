package com.aldavo.watchface.models;

/**
 * The unit of a wave height, with the abbreviation shown after the number; NONE shows nothing.
 */
public enum Unit {
    NONE(""),
    FEET("ft"),
    METERS("m");

    public final String abbreviation;

    Unit(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}

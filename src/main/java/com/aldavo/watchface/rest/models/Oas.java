/*
 * Gson model of an oas object holding a page keyword, a keyword and a position, all kept as
 * strings.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class Oas {

    public static final String PAGE_KEYWORD = "page_keyword";
    public static final String KEYWORD = "keyword";
    public static final String POSITION = "position";

    @SerializedName(PAGE_KEYWORD)
    private String mPageKeyword;
    @SerializedName(KEYWORD)
    private String mKeyword;
    /**
     * Position is a string, not a number, so it is passed on exactly as sent and is null when
     * absent.
     */
    @SerializedName(POSITION)
    private String mPosition;

    public String getPageKeyword() {
        return mPageKeyword;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getPosition() {
        return mPosition;
    }

    @Override
    public String toString() {
        return "Oas{" +
                "mPageKeyword='" + mPageKeyword + '\'' +
                ", mKeyword='" + mKeyword + '\'' +
                ", mPosition='" + mPosition + '\'' +
                '}';
    }
}

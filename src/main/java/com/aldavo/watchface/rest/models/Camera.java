/*
 * Camera entry parsed by Gson, holding a status, a message, an alias, image fields and stream
 * addresses in several formats; the class has getters but no setters.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Camera {

    public static final String MESSAGE = "message";
    public static final String CAM_IMAGE = "cam_image";
    /**
     * Unlike the other keys, this one is the Java-style name mImages rather than a snake_case key,
     * so the JSON must use exactly that spelling.
     */
    public static final String IMAGES = "mImages";
    public static final String RTSP = "rtsp";
    public static final String M3U8 = "m3u8";
    public static final String ALIAS = "alias";
    public static final String STATUS = "status";
    /**
     * The smilurl3 root and alias arrive as separate strings, and nothing in this class joins
     * them.
     */
    public static final String SMILURL3ROOT = "smilurl3root";
    public static final String SMILURL3ALIAS = "smilurl3alias";

    @SerializedName(MESSAGE)
    private String mMessage;
    @SerializedName(CAM_IMAGE)
    private String mCamImage;
    /**
     * Null when the key is absent; getImages returns this same array, so callers share it.
     */
    @SerializedName(IMAGES)
    private String[] mImages;
    @SerializedName(RTSP)
    private String mRtsp;
    @SerializedName(M3U8)
    private String mM3u8;
    @SerializedName(ALIAS)
    private String mAlias;
    @SerializedName(STATUS)
    private String mStatus;
    @SerializedName(SMILURL3ROOT)
    private String mSmilUrl3root;
    @SerializedName(SMILURL3ALIAS)
    private String mSmilUrl3alias;

    public String getMessage() {
        return mMessage;
    }

    public String getCamImage() {
        return mCamImage;
    }

    public String[] getImages() {
        return mImages;
    }

    public String getRtsp() {
        return mRtsp;
    }

    public String getM3u8() {
        return mM3u8;
    }

    public String getAlias() {
        return mAlias;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getSmilUrl3root() {
        return mSmilUrl3root;
    }

    public String getSmilUrl3alias() {
        return mSmilUrl3alias;
    }

    /**
     * Uses Arrays.toString so the images print as elements rather than as an array identity hash.
     */
    @Override
    public String toString() {
        return "Camera{" +
                "mMessage='" + mMessage + '\'' +
                ", mCamImage='" + mCamImage + '\'' +
                ", mImages=" + Arrays.toString(mImages) +
                ", mRtsp='" + mRtsp + '\'' +
                ", mM3u8='" + mM3u8 + '\'' +
                ", mAlias='" + mAlias + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mSmilUrl3root='" + mSmilUrl3root + '\'' +
                ", mSmilUrl3alias='" + mSmilUrl3alias + '\'' +
                '}';
    }
}

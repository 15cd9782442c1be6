/*
 * Current conditions for a spot as parsed by Gson: nested objects for the LolaSurf forecast,
 * weather, water, wind and tide, plus sunrise, sunset and a weather key kept as raw strings.
 */
package com.aldavo.watchface.rest.models;

import com.google.gson.annotations.SerializedName;

public class Current {

    public static final String LOLA_SURF = "lola_surf";
    public static final String WEATHER = "weather";
    public static final String WATER = "water";
    public static final String SUNRISE = "sunrise";
    public static final String SUNSET = "sunset";
    public static final String WEATHER_KEY = "weather_key";
    public static final String WIND = "wind";
    public static final String TIDE = "tide";

    /**
     * Each nested object stays null when its key is missing from the JSON, so callers must check
     * it before use.
     */
    @SerializedName(LOLA_SURF)
    private LolaSurf mLolaSurf;
    @SerializedName(WEATHER)
    private Weather mWeather;
    @SerializedName(WATER)
    private Water mWater;
    /**
     * Sunrise and sunset are not parsed into times; callers get the text exactly as sent.
     */
    @SerializedName(SUNRISE)
    private String mSunrise;
    @SerializedName(SUNSET)
    private String mSunset;
    @SerializedName(WEATHER_KEY)
    private String mWeatherKey;
    @SerializedName(WIND)
    private Wind mWind;
    @SerializedName(TIDE)
    private Tide mTide;

    public LolaSurf getLolaSurf() {
        return mLolaSurf;
    }

    public Weather getWeather() {
        return mWeather;
    }

    public Water getWater() {
        return mWater;
    }

    public String getSunrise() {
        return mSunrise;
    }

    public String getSunset() {
        return mSunset;
    }

    public String getWeatherKey() {
        return mWeatherKey;
    }

    public Wind getWind() {
        return mWind;
    }

    public Tide getTide() {
        return mTide;
    }

}

/*
 * Carries one spot's report from phone to watch. The phone builds it from a SpotResponse,
 * toDataMap writes each non-null field under its key, and the DataMap constructor reads the same
 * keys back. Keys, types and the rule that null means absent must therefore match on both sides.
 * The Empty subclass sets no fields, so its spotId is 0 and every other field is null.
 */
package com.aldavo.watchface;

import com.google.android.gms.wearable.DataMap;
import com.aldavo.watchface.models.Unit;
import com.aldavo.watchface.rest.models.Current;
import com.aldavo.watchface.rest.models.HumanObserved;
import com.aldavo.watchface.rest.models.SpotResponse;
import com.aldavo.watchface.rest.models.Tide;
import com.aldavo.watchface.rest.models.Wind;
import com.aldavo.watchface.utils.ParseUtil;
import com.aldavo.watchface.utils.TideUtil;

import java.util.List;

/**
 * The spot data that the phone sends to the watch: built from a spot report on the phone, carried
 * as a DataMap, and read back on the watch. Sunrise and sunset are in seconds.
 */
public class AldavoWearDataWrapper {

    /**
     * Marks a failed fetch.
     */
    public static class Empty extends AldavoWearDataWrapper {
    }

    /**
     * These keys are shared by toDataMap and the DataMap constructor, so renaming one on only one
     * side stops the other from finding the value.
     */
    private static final String SPOT_ID = "spot_id";
    private static final String WAVE_HEIGHT = "wave_height";
    private static final String WAVE_HEIGHT_MIN = "wave_height_min";
    private static final String WAVE_HEIGHT_MAX = "wave_height_max";
    private static final String UNIT = "unit";
    private static final String SPOT_CONDITION = "spot_condition";
    private static final String CURRENT_TIDE = "current_tide";
    private static final String WIND_DIRECTION = "wind_direction";
    private static final String WIND_DIRECTION_DEGREES = "wind_direction_degrees";
    private static final String WIND_SPEED = "wind_speed";
    private static final String SUNRISE = "sunrise";
    private static final String SUNSET = "sunset";
    private static final String TIDES = "tides";

    public long spotId;
    public String waveHeight;
    public String waveHeightMin;
    public String waveHeightMax;
    public Unit unit;
    public String spotCondition;
    public Float currentTide;
    public String windDirection;
    public String windDirectionDegrees;
    public Float windSpeed;
    public Long sunrise;
    public Long sunset;
    public float[] tides;

    public AldavoWearDataWrapper() {
    }

    public AldavoWearDataWrapper(DataMap map) {
        spotId = map.getLong(SPOT_ID);
        waveHeight = map.getString(WAVE_HEIGHT);
        waveHeightMin = map.getString(WAVE_HEIGHT_MIN);
        waveHeightMax = map.getString(WAVE_HEIGHT_MAX);
        // Fields that are written only when non-null are read back through containsKey, so an
        // absent float or long stays null instead of becoming 0. A UNIT string that is not a Unit
        // name makes valueOf throw.
        unit = map.containsKey(UNIT) ? Unit.valueOf(map.getString(UNIT)) : null;
        spotCondition = map.getString(SPOT_CONDITION);
        currentTide = map.containsKey(CURRENT_TIDE) ? map.getFloat(CURRENT_TIDE) : null;
        windDirection = map.getString(WIND_DIRECTION);
        windDirectionDegrees = map.getString(WIND_DIRECTION_DEGREES);
        windSpeed = map.containsKey(WIND_SPEED) ? map.getFloat(WIND_SPEED) : null;
        sunrise = map.containsKey(SUNRISE) ? map.getLong(SUNRISE) : null;
        sunset = map.containsKey(SUNSET) ? map.getLong(SUNSET) : null;
        tides = map.getFloatArray(TIDES);
    }

    /**
     * Takes the size and condition from the observed report and the wind, tide and sun from the
     * current one. A tide height in metres is turned into feet, the unit the watch shows it in.
     */
    public AldavoWearDataWrapper(long spotId, SpotResponse report) {
        this.spotId = spotId;
        HumanObserved observed = report.getHumanObserved();
        // The condition and both wind direction strings fall back to an empty string rather than
        // null, so toDataMap always writes them.
        spotCondition = observed != null && observed.getCondition() != null ? observed.getCondition() : "";
        waveHeight = observed != null ? observed.getSize() : null;
        unit = Unit.NONE;
        // Without a size, the unit stays NONE and the min and max stay null. With a size, the min
        // comes from getNumber, the max from getSuffix and the unit from parseUnit.
        if (waveHeight != null) {
            waveHeightMin = ParseUtil.getNumber(waveHeight);
            waveHeightMax = ParseUtil.getSuffix(waveHeight);
            unit = ParseUtil.parseUnit(waveHeight);
        }

        Current current = report.getCurrent();
        Wind wind = current != null ? current.getWind() : null;
        windSpeed = wind != null ? ParseUtil.toFloatOrNull(wind.getSpeed()) : null;
        windDirection = wind != null && wind.getDirCard() != null ? wind.getDirCard() : "";
        windDirectionDegrees = wind != null && wind.getDir() != null ? wind.getDir() : "";
        if (current != null) {
            if (current.getTide() != null) {
                String height = current.getTide().getHeight();
                // The wave size's unit decides how the tide height is read: it is converted only
                // when that unit parsed as METERS, and otherwise it is taken as given, with
                // toFloatOrNull giving null for an unreadable height.
                currentTide = unit == Unit.METERS ? ParseUtil.metersToFeet(height) : ParseUtil.toFloatOrNull(height);
            }
            sunrise = ParseUtil.toLongOrNull(current.getSunrise());
            sunset = ParseUtil.toLongOrNull(current.getSunset());
        }

        if (report.getPredicted() != null) {
            List<Tide> around = TideUtil.getTidesAroundNow(report.getPredicted().getTideList());
            // The array is made only when TideUtil returns a list. A tide whose height does not
            // parse is stored as 0f, so the array keeps one slot per tide in the same order.
            if (around != null) {
                tides = new float[around.size()];
                for (int i = 0; i < tides.length; i++) {
                    Float height = ParseUtil.toFloatOrNull(around.get(i).getHeight());
                    tides[i] = height != null ? height : 0f;
                }
            }
        }
    }

    /**
     * Only spotId is always written. Every other field is skipped when null, and the DataMap
     * constructor relies on that to tell a missing value from zero.
     */
    public DataMap toDataMap() {
        DataMap map = new DataMap();
        map.putLong(SPOT_ID, spotId);
        putString(map, WAVE_HEIGHT, waveHeight);
        putString(map, WAVE_HEIGHT_MIN, waveHeightMin);
        putString(map, WAVE_HEIGHT_MAX, waveHeightMax);
        // The unit travels as its enum name, such as METERS, which the DataMap constructor turns
        // back into a Unit with valueOf.
        putString(map, UNIT, unit != null ? unit.name() : null);
        putString(map, SPOT_CONDITION, spotCondition);
        putString(map, WIND_DIRECTION, windDirection);
        putString(map, WIND_DIRECTION_DEGREES, windDirectionDegrees);
        if (currentTide != null) {
            map.putFloat(CURRENT_TIDE, currentTide);
        }
        if (windSpeed != null) {
            map.putFloat(WIND_SPEED, windSpeed);
        }
        if (sunrise != null) {
            map.putLong(SUNRISE, sunrise);
        }
        if (sunset != null) {
            map.putLong(SUNSET, sunset);
        }
        if (tides != null) {
            map.putFloatArray(TIDES, tides);
        }
        return map;
    }

    private static void putString(DataMap map, String key, String value) {
        if (value != null) {
            map.putString(key, value);
        }
    }
}

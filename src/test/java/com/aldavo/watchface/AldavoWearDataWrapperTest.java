/*
 * Builds surf reports from JSON with Gson and checks the fields AldavoWearDataWrapper takes from
 * them, in one case after a round trip through a DataMap. report() fills in the wave size, a raw
 * wind fragment and the tide height, and places five predicted tides at fixed hour offsets from
 * now. The cases are a ranged report in feet, one in metres, a flat report without wind and an
 * empty report.
 */
package com.aldavo.watchface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.aldavo.watchface.models.Unit;
import com.aldavo.watchface.rest.models.SpotResponse;

import org.junit.Test;

import java.util.TimeZone;

public class AldavoWearDataWrapperTest {

    /** A tide time on the report's scale: local wall-clock seconds, hours from now. */
    private static long tideTime(int hoursFromNow) {
        // The zone offset is added to the UTC millis before dividing, so the seconds read as local
        // wall-clock time: in UTC+2 the value moves 7200 seconds ahead.
        long now = System.currentTimeMillis();
        return (now + TimeZone.getDefault().getOffset(now)) / 1000 + hoursFromNow * 3600L;
    }

    private static SpotResponse report(String size, String wind, String tideHeight) {
        // The wind text is spliced in as it is, ending in a comma, so an empty string leaves
        // current with only tide, sunrise and sunset.
        String json = "{\"human_observed\": {\"size\": \"" + size + "\", \"condition\": \"Good\"},"
                + " \"current\": {" + wind + " \"tide\": {\"height\": \"" + tideHeight + "\"},"
                + " \"sunrise\": \"1700000000\", \"sunset\": \"1700040000\"},"
                + " \"predicted\": {\"tide\": [[{\"time\": \"" + tideTime(-9) + "\", \"height\": \"0.5\"},"
                + " {\"time\": \"" + tideTime(-3) + "\", \"height\": \"4.5\"},"
                + " {\"time\": \"" + tideTime(3) + "\", \"height\": \"0.8\"},"
                + " {\"time\": \"" + tideTime(9) + "\", \"height\": \"5.0\"},"
                + " {\"time\": \"" + tideTime(15) + "\", \"height\": \"1.0\"}]]}}";
        return new Gson().fromJson(json, SpotResponse.class);
    }

    @Test
    public void rangedReportInFeetReachesTheWatchWhole() {
        SpotResponse report = report("3-4 ft",
                "\"wind\": {\"speed\": \"12\", \"dir_card\": \"NW\", \"dir\": \"315\"},", "2.5");
        // The wrapper is written to a DataMap and read back, so every check below also covers that
        // round trip.
        AldavoWearDataWrapper data = new AldavoWearDataWrapper(new AldavoWearDataWrapper(1111, report).toDataMap());

        assertEquals(1111, data.spotId);
        assertEquals("Good", data.spotCondition);
        assertEquals("3-4 ft", data.waveHeight);
        assertEquals("3", data.waveHeightMin);
        assertEquals("4", data.waveHeightMax);
        assertEquals(Unit.FEET, data.unit);
        assertEquals(12f, data.windSpeed, 0.001);
        assertEquals("NW", data.windDirection);
        assertEquals("315", data.windDirectionDegrees);
        assertEquals(2.5f, data.currentTide, 0.001);
        assertEquals(Long.valueOf(1700000000L), data.sunrise);
        assertEquals(Long.valueOf(1700040000L), data.sunset);
        // From the tides at -9, -3, +3, +9 and +15 hours, the kept tides are the last past one and
        // the next two.
        assertArrayEquals("the tides around now", new float[]{4.5f, 0.8f, 5.0f}, data.tides, 0.001f);
    }

    @Test
    public void metresFlatAndMissingParts() {
        AldavoWearDataWrapper metres = new AldavoWearDataWrapper(1, report("1.5-2 m", "", "1"));
        assertEquals(Unit.METERS, metres.unit);
        assertEquals("1.5", metres.waveHeightMin);
        // 1 metre comes out as about 3.28 feet.
        assertEquals("tide in feet", 3.28f, metres.currentTide, 0.01);

        AldavoWearDataWrapper flat = new AldavoWearDataWrapper(1, report("flat", "", "1"));
        // "flat" has no dash, so min holds the whole word and max is empty.
        assertEquals("flat", flat.waveHeightMin);
        assertEquals("", flat.waveHeightMax);
        assertEquals(Unit.NONE, flat.unit);
        assertNull("no wind", flat.windSpeed);
        assertEquals("", flat.windDirection);
        assertEquals("", flat.windDirectionDegrees);

        // An empty JSON object gives an empty condition but a null wave height and null tides.
        AldavoWearDataWrapper bare = new AldavoWearDataWrapper(1, new Gson().fromJson("{}", SpotResponse.class));
        assertEquals("", bare.spotCondition);
        assertNull(bare.waveHeight);
        assertNull(bare.tides);
    }
}

/*
 * Picks a short window of tides around the current time from forecast and nowcast lists. The
 * list-of-lists overload treats index 0 as forecast and index 1 as nowcast, then delegates. The
 * second overload joins both lists and scans them in order for the first tide not yet passed.
 */
package com.aldavo.watchface.utils;

import com.aldavo.watchface.rest.models.Tide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TideUtil {

    private static final Long ONE_HOUR_MILLIS = 60 * 60 * 1000L;

    public static List<Tide> getTidesAroundNow(List<List<Tide>> tidesListList) {
        // A missing index gives a null list, which the other overload skips.
        List<Tide> forecastTides = tidesListList != null && tidesListList.size() > 0 ? tidesListList.get(0) : null;
        List<Tide> nowcastTides = tidesListList != null && tidesListList.size() > 1 ? tidesListList.get(1) : null;
        return getTidesAroundNow(forecastTides, nowcastTides);
    }

    public static List<Tide> getTidesAroundNow(List<Tide> forecastTides, List<Tide> nowcastTides) {

        List<Tide> allTides = new ArrayList<Tide>();

        if (forecastTides != null) {
            allTides.addAll(forecastTides);
        }
        if (nowcastTides != null) {
            allTides.addAll(nowcastTides);
        }

        // Returns null only when both lists are null or empty; when every tide is already past,
        // the loop never matches and the result is an empty list.
        if (allTides.size() == 0) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // The current time shifted by the zone and daylight offsets, then compared directly with
        // each tide's time value.
        long now = offset + calendar.getTimeInMillis();
        int size = allTides.size();
        List<Tide> todaysTides = new ArrayList<Tide>();
        for (int i = 0; i < size; i++) {
            Tide tide = allTides.get(i);
            long timeInLong = tide.getTimeInLong();
            Tide previousTide = i != 0 ? allTides.get(i-1) : null;
            // Takes the first tide in list order at or after now, so the window is only correct if
            // the joined list is in time order. With times 1, 2, 3, 4, 5 and now 2.5 the result is
            // 2, 3, 4; with now 0 there is no earlier tide, so the result is 1, 2, 3.
            if (now <= timeInLong) {
                if (previousTide != null) {
                    todaysTides.add(previousTide);
                }
                todaysTides.add(tide);
                if (i + 1 < size) {
                    todaysTides.add(allTides.get(i+1));
                }
                if (previousTide == null) {
                    // No earlier tide available, so take one more from after this one
                    if (i + 2 < size) {
                        todaysTides.add(allTides.get(i+2));
                    }
                }
                break;
            }
        }

        return todaysTides;
    }

}

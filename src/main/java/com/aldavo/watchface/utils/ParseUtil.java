/*
 * Pulls the numeric part, the trailing suffix and the unit out of free-form wave height strings,
 * converts strings to numbers with null for bad input, and round-trips a Bundle through a text
 * form. matchPattern is shared by getNumber, getSuffix and parseUnit: it tries the numeric pattern
 * first and falls back to the name pattern. encodeBundle and decodeBundle are inverses: Parcel
 * bytes, then GZIP, then Base64, and the same steps in reverse.
 */
package com.aldavo.watchface.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.aldavo.watchface.models.Unit;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ParseUtil {

    /**
     * Groups are first number, optional second number after a hyphen, unit word with any leading
     * spaces, and the rest. For "2-3 ft" they are "2", "3", " ft" and "".
     */
    private static final Pattern NUMBER_UNIT_PATTERN = Pattern.compile("([0-9\\.]+)-?([0-9\\.]*)( *[\\w]*)(.*)");
    /**
     * Fallback for text without digits. For "Flat" the greedy first group takes the whole string,
     * so every other group is empty.
     */
    private static final Pattern NAME_UNIT_PATTERN = Pattern.compile("([^\\-]+)-?([\\w]*)( *[\\w]*)(.*)");

    /**
     * Uses find(), so a match may start anywhere in the string. Returns null only when neither
     * pattern matches, for example a string made only of hyphens.
     */
    private static Matcher matchPattern(String number) {
        Matcher numberMatcher = NUMBER_UNIT_PATTERN.matcher(number);
        if (numberMatcher.find()) {
            return numberMatcher;
        }
        Matcher nameMatcher = NAME_UNIT_PATTERN.matcher(number);
        if (nameMatcher.find()) {
            return nameMatcher;
        }
        return null;
    }

    /**
     * Gives group 1, or the input unchanged when nothing matches; "2-3 ft" gives "2".
     */
    public static String getNumber(String number) {
        Matcher m = matchPattern(number);
        return m != null ? m.group(1) : number;
    }
    
    /**
     * The second number always counts as suffix; the unit word and the rest are added only when no
     * known unit is found. "2-3 ft" gives "3", while "4-5+ waves" gives "5+ waves" because group 3
     * is empty there and group 4 holds "+ waves".
     */
    public static String getSuffix(String number) {
        String suffix = "";
        Matcher m = matchPattern(number);
        if (m != null) {
            suffix = m.group(2);
            if (parseUnit(number) == Unit.NONE) {
                suffix += m.group(3);
                suffix += m.group(4);
            }
        }
        return suffix;
    }

    public static Unit parseUnit(String x) {
        String endsWith = "";
        Matcher m = matchPattern(x);
        if (m != null) {
            // Trimmed so that spaces between the number and the unit do not matter; "3 M" yields
            // METERS.
            endsWith = m.group(3).trim();
        }
        if ("feet".equalsIgnoreCase(endsWith)
                || "f".equalsIgnoreCase(endsWith)
                || "ft".equalsIgnoreCase(endsWith)
                || "ft.".equalsIgnoreCase(endsWith)
                ) {
            return Unit.FEET;
        }
        if ("meters".equalsIgnoreCase(endsWith)
                || "m".equalsIgnoreCase(endsWith)
                || "m.".equalsIgnoreCase(endsWith)) {
            return Unit.METERS;
        }
        return Unit.NONE;
    }

    /**
     * Long.parseLong throws NumberFormatException even for null, so a null or unparsable input
     * returns null.
     */
    public static Long toLongOrNull(String x) {
        Long l = null;
        try {
            l = Long.parseLong(x);
        } catch (NumberFormatException e) {
        }
        return l;
    }

    /**
     * Float.parseFloat throws NullPointerException for null, which is why both exceptions are
     * caught here.
     */
    public static Float toFloatOrNull(String x) {
        Float f = null;
        try {
            f = Float.parseFloat(x);
        } catch (NumberFormatException | NullPointerException e) {
        }
        return f;
    }

    public static Float metersToFeet(String metersString) {
        Float meters = toFloatOrNull(metersString);
        if (meters != null) {
            // 3.28084 feet per meter, so "2" becomes about 6.56 feet; an unparsable input returns
            // null.
            return meters * 3.28084f;
        }
        return null;
    }

    public static String encodeBundle(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(new BufferedOutputStream(bytes));

            gos.write(parcel.marshall());
            // Closing finishes the GZIP trailer and flushes the buffered stream, so it has to
            // happen before the bytes are read out below.
            gos.close();

            byte[] bytearr = bytes.toByteArray();
            return Base64.encodeToString(bytearr, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The Parcel comes from a shared pool and is returned on every path; on an IOException
            // the method returns null.
            parcel.recycle();
        }
        return null;
    }

    public static Bundle decodeBundle(String base64encoded) {
        Parcel parcel = Parcel.obtain();
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            GZIPInputStream gin = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(base64encoded, Base64.DEFAULT)));

            int length;
            // Reads the decompressed data in 1 KB chunks until the end of the stream.
            while ((length = gin.read(buffer)) != -1) {
               result.write(buffer, 0, length);
            }

            gin.close();

            byte[] bytes = result.toByteArray();
            parcel.unmarshall(bytes, 0, result.size());
            // unmarshall leaves the read position at the end of the data, so it is rewound before
            // readBundle.
            parcel.setDataPosition(0);
            return parcel.readBundle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
        return null;
    }

}

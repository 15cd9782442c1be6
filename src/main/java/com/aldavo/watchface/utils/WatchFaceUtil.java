package com.aldavo.watchface.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;

public class WatchFaceUtil {

    /**
     * The condensed system font for the small labels.
     */
    public static final Typeface b = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    /**
     * True when running on an emulator.
     */
    public static boolean a() {
        return Build.FINGERPRINT.startsWith("generic") || Build.PRODUCT.contains("sdk");
    }

    /**
     * An anti-aliased paint in the given color and typeface.
     */
    public static Paint a(int color, Typeface typeface) {
        Paint paint = a(color);
        paint.setTypeface(typeface);
        return paint;
    }

    public static Paint a(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }
}

package com.aldavo.watchface.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;

public class WatchFaceUtil {

    /**
     * The condensed system font for the small labels.
     */
    public static final Typeface CONDENSED_TYPEFACE = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    /**
     * True when running on an emulator.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.PRODUCT.contains("sdk");
    }

    /**
     * An anti-aliased paint in the given color and typeface.
     */
    public static Paint createPaint(int color, Typeface typeface) {
        Paint paint = createPaint(color);
        paint.setTypeface(typeface);
        return paint;
    }

    public static Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }
}

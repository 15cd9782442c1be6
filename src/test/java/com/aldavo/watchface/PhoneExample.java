/*
 * Draws the phone's config screen once real area data has come in, using native graphics so the
 * bitmap holds real pixels.
 */
package com.aldavo.watchface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the surf report server and the phone's config activity, waits for the area list to fill
 * from the first sync and writes the screen to target/phone-areas.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneExample {

    @Test
    public void showAreas() throws Exception {
        Hosts.startServer();
        AldavoConfigActivity activity = Robolectric.setupActivity(AldavoConfigActivity.class);
        final ListView list = activity.findViewById(android.R.id.list);
        // Runs the main looper until the list has a row, because the fetch finishes off the test
        // thread.
        Hosts.waitUntil(() -> list.getCount() > 0);

        View root = activity.getWindow().getDecorView();
        // With no window to size it, the decor view is measured and laid out by hand at exactly
        // 480x800, the size of the bitmap it draws into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; the PNG is written at quality 100.
        FileOutputStream out = new FileOutputStream("target/phone-areas.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}

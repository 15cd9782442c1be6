package com.aldavo.watchface;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.aldavo.watchface.utils.AldavoUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import surfreport.SurfReportServer;

/**
 * What the tests and examples need of the hosts: a surface that draws into a bitmap, the surf
 * report server on the app's endpoint, and a wait that runs the main thread meanwhile.
 */
public class Hosts {

    /** A canvas that also notes what is drawn on it: texts, lines, arcs and the background. */
    public static class RecordingCanvas extends Canvas {
        public final List<String> texts = new ArrayList<String>();
        public final List<Paint> textPaints = new ArrayList<Paint>();
        public final List<float[]> lines = new ArrayList<float[]>();
        public final List<Boolean> lineAntiAlias = new ArrayList<Boolean>();
        public int arcs;
        public int background;

        RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            textPaints.add(new Paint(paint));
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
            textPaints.add(new Paint(paint));
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(new float[]{startX, startY, stopX, stopY});
            lineAntiAlias.add(paint.isAntiAlias());
            super.drawLine(startX, startY, stopX, stopY, paint);
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            arcs++;
            super.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
        }

        @Override
        public void drawColor(int color) {
            background = color;
            super.drawColor(color);
        }

        public String allText() {
            return String.join("|", texts);
        }
    }

    public static class BitmapSurfaceHolder implements SurfaceHolder {
        public final Bitmap bitmap;
        /** The canvas of the last draw. */
        public RecordingCanvas canvas;

        public BitmapSurfaceHolder(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override public Canvas lockCanvas() { canvas = new RecordingCanvas(bitmap); return canvas; }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return null; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }

        public void writePng(String path) throws IOException {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
    }

    /** Plays the Wear host: a visible watch face engine on a round 320x320 surface. */
    public static class Watch {
        public final WatchFaceService.Engine engine;
        public final BitmapSurfaceHolder surface = new BitmapSurfaceHolder(320, 320);

        public Watch() {
            AldavoWatchFaceService service = Robolectric.setupService(AldavoWatchFaceService.class);
            engine = (WatchFaceService.Engine) service.onCreateEngine();
            engine.onCreate(surface);
            engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(true).build());
            engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 320, 320);
            engine.onVisibilityChanged(true);
            idle();
        }

        /** The host hides the face, which then lets go of the data layer. */
        public void close() {
            engine.onVisibilityChanged(false);
        }

        /** The host's minute tick; returns what the face drew. */
        public RecordingCanvas tick() {
            engine.onTimeTick();
            idle();
            return surface.canvas;
        }
    }

    /** Puts spot data at "/aldavo" as the phone does. */
    public static void putSpot(DataMap data) {
        GoogleApiClient phone = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        phone.connect();
        AldavoUtil.putConfigDataItem(phone, data);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the surf report server on the port of the app's api_endpoint setting. */
    public static void startServer() throws IOException {
        SurfReportServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_endpoint)).getPort());
    }

    /** Runs the main thread until the condition holds; fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}

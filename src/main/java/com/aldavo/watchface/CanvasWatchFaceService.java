package com.aldavo.watchface;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;
import android.view.SurfaceHolder;

/**
 * A watch face that draws on a Canvas. The engine keeps the SurfaceHolder that the host hands it,
 * and invalidate() schedules a redraw of it on the main thread.
 */
public abstract class CanvasWatchFaceService extends WatchFaceService {

    /**
     * Whether the face runs in demo mode.
     */
    protected abstract boolean isDemoMode();

    /**
     * Builds an engine.
     */
    public abstract WatchFaceService.Engine createEngine();

    public class Engine extends WatchFaceService.Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private SurfaceHolder surfaceHolder;
        private boolean drawPending;
        private int drawnWidth = -1;
        private int drawnHeight = -1;

        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawPending = false;
                draw();
            }
        };

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceHolder = holder;
            invalidate();
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawRunnable);
            super.onDestroy();
        }

        /**
         * Invalidates the face: it is drawn again once the main thread is free.
         */
        public void invalidate() {
            if (!drawPending) {
                drawPending = true;
                handler.post(drawRunnable);
            }
        }

        private void draw() {
            if (surfaceHolder == null) {
                return;
            }
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                if (canvas.getWidth() != drawnWidth || canvas.getHeight() != drawnHeight) {
                    drawnWidth = canvas.getWidth();
                    drawnHeight = canvas.getHeight();
                    onCanvasSizeChanged(canvas);
                }
                beforeDraw(canvas);
                onDraw(canvas);
                afterDraw(canvas);
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

        /**
         * Draws the face.
         */
        public void onDraw(Canvas canvas) {
        }

        /**
         * Called before the first draw and whenever the canvas size changes.
         */
        protected void onCanvasSizeChanged(Canvas canvas) {
        }

        /**
         * Called before each draw.
         */
        protected void beforeDraw(Canvas canvas) {
        }

        /**
         * Called after each draw.
         */
        protected void afterDraw(Canvas canvas) {
        }
    }
}

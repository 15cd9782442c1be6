/*
 * Stand-in for the Wear watch-face library's WatchFaceService (part of the Wear host, which is
 * not served). Its Engine keeps what the host tells it: b the round screen (from the window
 * insets), f ambient mode, e low-bit ambient and g burn-in protection (from the properties), the
 * style, and the visibility; d() is the host's once-a-minute time tick.
 */
package android.support.wearable.watchface;

import android.service.wallpaper.WallpaperService;
import android.view.WindowInsets;

public abstract class WatchFaceService extends WallpaperService {

    /** Property bits that the host passes to Engine.a(int). */
    public static final int PROPERTY_LOW_BIT_AMBIENT = 1;
    public static final int PROPERTY_BURN_IN_PROTECTION = 2;

    public class Engine extends WallpaperService.Engine {
        /** Round screen. */
        protected boolean b;
        /** Low-bit ambient. */
        protected boolean e;
        /** Ambient mode. */
        protected boolean f;
        /** Burn-in protection. */
        protected boolean g;

        private WatchFaceStyle style;
        private boolean visible;

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            b = insets.isRound();
        }

        /** The host's properties changed. */
        public void a(int properties) {
            e = (properties & PROPERTY_LOW_BIT_AMBIENT) != 0;
            g = (properties & PROPERTY_BURN_IN_PROTECTION) != 0;
        }

        /** The host entered or left ambient mode. */
        public void a(boolean inAmbientMode) {
            f = inAmbientMode;
        }

        /** The time tick, once a minute. */
        public void d() {
        }

        public void a(WatchFaceStyle watchFaceStyle) {
            style = watchFaceStyle;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }
    }
}

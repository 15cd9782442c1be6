/*
 * Stand-in for the Wear watch-face library's WatchFaceService (part of the Wear host, which is
 * not served). Its Engine keeps what the host tells it: the round screen (from the window insets),
 * ambient mode, low-bit ambient and burn-in protection (from the properties), the style, and the
 * visibility; onTimeTick() is the host's once-a-minute time tick.
 */
package android.support.wearable.watchface;

import android.service.wallpaper.WallpaperService;
import android.view.WindowInsets;

public abstract class WatchFaceService extends WallpaperService {

    /** Property bits that the host passes to Engine.onPropertiesChanged(int). */
    public static final int PROPERTY_LOW_BIT_AMBIENT = 1;
    public static final int PROPERTY_BURN_IN_PROTECTION = 2;

    public class Engine extends WallpaperService.Engine {
        protected boolean roundScreen;
        protected boolean lowBitAmbient;
        protected boolean ambient;
        protected boolean burnInProtection;

        private WatchFaceStyle style;
        private boolean visible;

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            roundScreen = insets.isRound();
        }

        /** The host's properties changed. */
        public void onPropertiesChanged(int properties) {
            lowBitAmbient = (properties & PROPERTY_LOW_BIT_AMBIENT) != 0;
            burnInProtection = (properties & PROPERTY_BURN_IN_PROTECTION) != 0;
        }

        /** The host entered or left ambient mode. */
        public void onAmbientModeChanged(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        /** The time tick, once a minute. */
        public void onTimeTick() {
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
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

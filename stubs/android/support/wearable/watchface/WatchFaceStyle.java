/*
 * Stand-in for the Wear watch-face library's WatchFaceStyle (part of the Wear host, which is not
 * served): how the system shows its own parts over the face, as the builder's calls set it.
 */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {

    private int cardPeekMode;
    private int backgroundVisibility;
    private boolean showSystemUiTime = true;
    private int statusBarGravity;
    private int viewProtection;

    public static class Builder {
        private final WatchFaceStyle style = new WatchFaceStyle();

        public Builder(Service service) {
        }

        /** Card peek mode. */
        public Builder a(int mode) {
            style.cardPeekMode = mode;
            return this;
        }

        /** Background visibility of peeking cards. */
        public Builder b(int visibility) {
            style.backgroundVisibility = visibility;
            return this;
        }

        /** Whether the system draws its own time. */
        public Builder a(boolean show) {
            style.showSystemUiTime = show;
            return this;
        }

        /** Gravity of the system's status icons. */
        public Builder d(int gravity) {
            style.statusBarGravity = gravity;
            return this;
        }

        /** Protection drawn behind the system's indicators. */
        public Builder c(int protection) {
            style.viewProtection = protection;
            return this;
        }

        public WatchFaceStyle a() {
            return style;
        }
    }
}

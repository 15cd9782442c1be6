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
        public Builder setCardPeekMode(int mode) {
            style.cardPeekMode = mode;
            return this;
        }

        /** Background visibility of peeking cards. */
        public Builder setBackgroundVisibility(int visibility) {
            style.backgroundVisibility = visibility;
            return this;
        }

        /** Whether the system draws its own time. */
        public Builder setShowSystemUiTime(boolean show) {
            style.showSystemUiTime = show;
            return this;
        }

        /** Gravity of the system's status icons. */
        public Builder setStatusBarGravity(int gravity) {
            style.statusBarGravity = gravity;
            return this;
        }

        /** Protection drawn behind the system's indicators. */
        public Builder setViewProtection(int protection) {
            style.viewProtection = protection;
            return this;
        }

        public WatchFaceStyle build() {
            return style;
        }
    }
}

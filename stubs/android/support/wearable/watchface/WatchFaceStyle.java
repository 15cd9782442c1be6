/*
 * Stand-in for the Wear watch-face library's WatchFaceStyle (part of the Wear host, which is not
 * served): how the system shows its own parts over the face, as the builder's calls set it.
 */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {

    public final int cardPeekMode;
    public final int backgroundVisibility;
    public final boolean showSystemUiTime;
    public final int statusBarGravity;
    public final int viewProtection;

    private WatchFaceStyle(Builder builder) {
        cardPeekMode = builder.cardPeekMode;
        backgroundVisibility = builder.backgroundVisibility;
        showSystemUiTime = builder.showSystemUiTime;
        statusBarGravity = builder.statusBarGravity;
        viewProtection = builder.viewProtection;
    }

    public static class Builder {
        private int cardPeekMode;
        private int backgroundVisibility;
        private boolean showSystemUiTime = true;
        private int statusBarGravity;
        private int viewProtection;

        public Builder(Service service) {
        }

        /** Card peek mode. */
        public Builder a(int mode) {
            cardPeekMode = mode;
            return this;
        }

        /** Background visibility of peeking cards. */
        public Builder b(int visibility) {
            backgroundVisibility = visibility;
            return this;
        }

        /** Whether the system draws its own time. */
        public Builder a(boolean show) {
            showSystemUiTime = show;
            return this;
        }

        /** Gravity of the system's status icons. */
        public Builder d(int gravity) {
            statusBarGravity = gravity;
            return this;
        }

        /** Protection drawn behind the system's indicators. */
        public Builder c(int protection) {
            viewProtection = protection;
            return this;
        }

        public WatchFaceStyle a() {
            return new WatchFaceStyle(this);
        }
    }
}

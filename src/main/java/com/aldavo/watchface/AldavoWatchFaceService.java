/*
 * Draws an analog watch face that also shows surf data: a tide curve along the bottom, the spot
 * condition, the wave height, a wind rose with a direction arrow, and a marker for sunrise or
 * sunset. Data arrives as a DataMap from the Wearable Data API. It comes either from the config
 * fetch done on connect or from later change events, and applyConfigData turns it into strings,
 * dial fractions and a Path that onDraw reads. onCanvasSizeChanged sets the sizes and centers that
 * onDraw and buildSwellPath use, so it has to run before the first draw. Each minute onTimeTick
 * redraws the face and may send a message to the first connected node asking for a spot update.
 * That happens at most once a minute, and only after an hour has passed since the stored sync
 * time. Changes to ambient mode recolor the shared paints and switch anti-aliasing.
 */
package com.aldavo.watchface;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.pixplicity.easyprefs.library.Prefs;
import com.aldavo.watchface.models.Unit;
import com.aldavo.watchface.utils.AldavoUtil;
import com.aldavo.watchface.utils.WatchFaceUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Watch face service whose only job is to hand out AldavoEngine instances and to set up the Prefs
 * store they read and write.
 */
public class AldavoWatchFaceService extends CanvasWatchFaceService {
    /**
     * Minimum gap between two spot update requests; onTimeTick() also waits an hour after the
     * last successful sync.
     */
    private static final long SPOT_UPDATE_RATE_MS = TimeUnit.MINUTES.toMillis(1);

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // Each call builds a new AldavoEngine through createEngine().
        return createEngine();
    }

    /**
     * Prefs.init runs here, before any engine exists, because the engines read and write the
     * "last_spot_sync" preference in onTimeTick and applyConfigData.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        Prefs.init(this);
    }

    @Override
    public boolean isDemoMode() {
        return false;
    }

    /**
     * Each call returns a fresh engine with its own GoogleApiClient, paints and layout state;
     * engines share nothing but the Prefs store.
     */
    @Override
    public WatchFaceService.Engine createEngine() {
        return new AldavoEngine();
    }

    /**
     * One engine per surface. It gets data from the "/aldavo" data path and from the config
     * callback, turns it into layout and text in applyConfigData, and draws everything in
     * onDraw(Canvas).
     */
    private class AldavoEngine extends CanvasWatchFaceService.Engine
            implements GoogleApiClient.ConnectionCallbacks,
                    GoogleApiClient.OnConnectionFailedListener, DataApi.DataListener
    {
        /* Keeps the emulator screen awake. */
        private PowerManager.WakeLock wakeLock;

        private Resources resources;

        // The screen layout.
        private Point center;
        /**
         * Reused by onDraw for the half-filled sun marker, so no RectF is allocated on each frame.
         */
        private RectF arcRect = new RectF();
        /**
         * Center of the wind rose, set in onCanvasSizeChanged to the right of the dial center.
         */
        private Point roseCenter;
        /**
         * Screen points along the tide curve, filled by buildSwellPath: index 0 is the left edge,
         * then one entry per tide value, then the closing point. onDraw reads them to place the
         * tide labels and the current-tide marker, so with n tide values it uses indices 1 to n.
         * The array holds six points, which covers at most four tide values.
         */
        private Point[] curvePoints;
        /**
         * Measured by fitWaveText for the current waveHeightText and wavePaint; onDraw uses its
         * width and height to center the text and to place the unit after it.
         */
        private Rect waveTextBounds = new Rect();
        private Rect tideBounds = new Rect();
        private Rect spotBounds = new Rect();
        private Rect speedBounds = new Rect();
        private Rect compassBounds = new Rect();

        /**
         * Lazily built text block shown in place of the wave height when waveHeightText is null;
         * once built it is reused on later frames.
         */
        private StaticLayout companionLayout;
        private TextPaint layoutPaint;

        /**
         * Position of sunrise on the 12-hour dial, from 0 to just under 1, set by applyConfigData.
         * It stays null until data with a sunrise arrives, and it keeps its old value when later
         * data has no sunrise. sunsetFraction follows the same rules.
         */
        private Float sunriseFraction;
        private Float sunsetFraction;
        /**
         * Set in applyConfigData to true when there are more than two tides and the first is lower
         * than the second.
         */
        private boolean hasRisingSwell;

        // The data and data display strings
        private Time time;
        /**
         * Latest data received, replaced as a whole by each applyConfigData call; onDraw writes a
         * 0 into its windSpeed when that is missing.
         */
        private AldavoWearDataWrapper wearData;
        /**
         * Text drawn as the wave height. It may be shortened with an ellipsis by fitWaveText, and
         * it is null when there is no height or when even one character with the ellipsis does not
         * fit; onDraw then shows the companion-app text instead.
         */
        private String waveHeightText;
        private String unitText;
        /**
         * True when the last applied data has a non-zero spot id. It gates the spot condition, the
         * wind rose and the tide labels in onDraw, and whether applyConfigData stores a sync time.
         */
        private boolean hasData;
        /**
         * Id of the first connected node found by findNearbyNode; requestSpotUpdate does nothing
         * while it is null.
         */
        private String nodeId;
        /**
         * Time of the last spot update request. onTimeTick compares it against
         * SPOT_UPDATE_RATE_MS, and applyConfigData resets it to 0 when data arrives.
         */
        private long lastSpotRequestTime;

        // Screen dimensions
        private int width;
        /**
         * On round screens this equals width, whatever the canvas reports; see
         * onCanvasSizeChanged.
         */
        private int height;

        // Paints for all the stuff
        private Paint tickPaint;
        private Paint swellFillPaint;
        private Paint handPaint;
        private Paint roseTickPaint;
        private Paint roseCirclePaint;
        private Paint compassTextPaint;
        private Paint sunriseCirclePaint;
        private Paint sunriseFillPaint;
        private Paint minuteHandPaint;
        private Paint hourHandPaint;
        private Paint wavePaint;
        private Paint windSpeedPaint;
        private Paint spotConditionPaint;
        private Paint swellBestPaint;
        private Paint swellBestSmallPaint;
        private Paint unitPaint;
        private Paint swellMaxPaint;
        private Paint swellMinPaint;
        private Paint swellMaxLinePaint;

        private Typeface typeface;

        /**
         * Closed shape under the tide curve, filled or stroked by swellFillPaint. It is rebuilt by
         * buildSwellPath on every size change and data update.
         */
        private Path swellPath;

        // Google api stuff
        GoogleApiClient apiClient;

        /**
         * Chooses sunset over sunrise for the sun marker in onDraw; recomputed by checkDataStale
         * on each tick and after each data update.
         */
        private boolean stale;

        // Handle time zone changes
        final BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
            // Moves the shared Time to the zone named in the broadcast's "time-zone" extra and
            // then back to the current moment, so the hands use the new local time on the next
            // draw.
            @Override
            public void onReceive(Context context, Intent intent) {
                time.clear(intent.getStringExtra("time-zone"));
                time.setToNow();
            }
        };

        private AldavoEngine() {
            // This engine takes the connection callbacks and failures itself.
            apiClient = new GoogleApiClient.Builder(AldavoWatchFaceService.this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Wearable.API)
                    .build();
        }

        /**
         * Sets the face style, builds every paint, and then gives the paints their live colors.
         * applyLiveColors expects all of those paints to exist, so the creation order matters.
         * wavePaint is not created here; applyConfigData points it at swellBestPaint or
         * fitWaveText at swellBestSmallPaint.
         */
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            // The thin font is used only by the two wave-height paints; the compass letters and
            // spot condition use the condensed face from WatchFaceUtil.
            typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");

            WatchFaceStyle.Builder builder = new WatchFaceStyle.Builder(AldavoWatchFaceService.this)
                    .setCardPeekMode(1)
                    .setBackgroundVisibility(0)
                    .setShowSystemUiTime(false);

            if (roundScreen) {
                builder.setStatusBarGravity(Gravity.TOP);
            } else {
                builder.setStatusBarGravity(Gravity.TOP | Gravity.RIGHT);
            }

            if (!isDemoMode()) {
                // not running in demo mode
                builder.setViewProtection(3);
            }

            setWatchFaceStyle(builder.build());

            // All dimensions and colors below come from this Resources object, and pxToDp and
            // dpToPx need it too, so it must be set before the first paint is sized.
            resources = AldavoWatchFaceService.this.getResources();

            hourHandPaint = new Paint();
            hourHandPaint.setStrokeWidth(5);
            hourHandPaint.setAntiAlias(true);
            hourHandPaint.setStrokeCap(Paint.Cap.ROUND);

            minuteHandPaint = new Paint();
            minuteHandPaint.setStrokeWidth(5);
            minuteHandPaint.setAntiAlias(true);
            minuteHandPaint.setStrokeCap(Paint.Cap.ROUND);

            handPaint = new Paint();
            handPaint.setStrokeWidth(2);
            handPaint.setAntiAlias(true);
            handPaint.setStrokeCap(Paint.Cap.ROUND);

            sunriseFillPaint = new Paint();
            sunriseFillPaint.setAntiAlias(true);
            sunriseFillPaint.setStyle(Paint.Style.FILL);

            sunriseCirclePaint = new Paint();
            sunriseCirclePaint.setStrokeWidth(1);
            sunriseCirclePaint.setAntiAlias(true);
            sunriseCirclePaint.setStyle(Paint.Style.STROKE);

            tickPaint = new Paint();
            tickPaint.setStrokeWidth(3);
            tickPaint.setAntiAlias(true);
            tickPaint.setStrokeCap(Paint.Cap.ROUND);

            roseTickPaint = new Paint();
            roseTickPaint.setStrokeWidth(1);
            roseTickPaint.setAntiAlias(true);
            roseTickPaint.setStrokeCap(Paint.Cap.SQUARE);

            swellFillPaint = new Paint();
            swellFillPaint.setStrokeWidth(1);
            swellFillPaint.setAntiAlias(true);

            roseCirclePaint = new Paint();
            roseCirclePaint.setStyle(Paint.Style.STROKE);
            roseCirclePaint.setStrokeWidth(1);
            roseCirclePaint.setAntiAlias(true);

            // Each getDimension result is in pixels; pxToDp divides it by density. A 20dp
            // dimension at density 2 (40 px) therefore becomes a 20 pixel text size.
            compassTextPaint = new Paint();
            compassTextPaint.setTextSize(pxToDp(resources.getDimension(R.dimen.compass_directions)));
            compassTextPaint.setAntiAlias(true);
            compassTextPaint.setTypeface(WatchFaceUtil.CONDENSED_TYPEFACE);

            spotConditionPaint = new Paint();
            spotConditionPaint.setTextSize(pxToDp(resources.getDimension(R.dimen.spot_condition)));
            spotConditionPaint.setAntiAlias(true);
            spotConditionPaint.setTypeface(WatchFaceUtil.CONDENSED_TYPEFACE);

            swellBestPaint = WatchFaceUtil.createPaint(resources.getColor(R.color.aldavo_swell_max), typeface);

            swellBestSmallPaint = WatchFaceUtil.createPaint(resources.getColor(R.color.aldavo_swell_max), typeface);
            swellBestSmallPaint.setTextSize(pxToDp(resources.getDimension(R.dimen.wave_height_small)));

            unitPaint = WatchFaceUtil.createPaint(resources.getColor(R.color.aldavo_swell_min));
            unitPaint.setTextSize(pxToDp(resources.getDimension(R.dimen.wave_height_units)));

            swellMaxPaint = WatchFaceUtil.createPaint(resources.getColor(R.color.aldavo_swell_max));
            swellMaxPaint.setTextSize(pxToDp(resources.getDimension(R.dimen.swell_min_max)));

            swellMinPaint = WatchFaceUtil.createPaint(resources.getColor(R.color.aldavo_swell_wave_min));
            swellMinPaint.setTextSize(pxToDp(resources.getDimension(R.dimen.swell_min_max)));

            swellMaxLinePaint = WatchFaceUtil.createPaint(resources.getColor(R.color.aldavo_swell_max));

            windSpeedPaint = WatchFaceUtil.createPaint(resources.getColor(R.color.live_rose_of_wind_speed));
            windSpeedPaint.setTextSize(pxToDp(resources.getDimension(R.dimen.wind_speed)));

            // filled in by buildSwellPath
            curvePoints = new Point[6];

            // Starts every paint in its live colors; onAmbientModeChanged switches them later.
            applyLiveColors();

            // onDraw sets this Time to the current moment before each frame; the visibility
            // handler and the time zone receiver reset its zone.
            time = new Time();

            // On an emulator the screen is kept on with a wake lock created once per engine.
            // onDestroy releases it.
            if (WatchFaceUtil.isEmulator()) {
                if (wakeLock == null) {
                    PowerManager powerManager = ((PowerManager) AldavoWatchFaceService.this.getSystemService(POWER_SERVICE));
                    wakeLock = powerManager.newWakeLock(
                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Emulator screen wake lock");
                }
                wakeLock.acquire();
            }
        }

        /**
         * swellBestPaint gets its large text size here, chosen by screen shape. fitWaveText
         * measures with it first and falls back to swellBestSmallPaint when the text is too wide.
         */
        @Override
        public void onApplyWindowInsets (WindowInsets insets) {
            super.onApplyWindowInsets(insets);

            boolean isRound = insets.isRound();

            float textSize = resources.getDimension(isRound
                    ? R.dimen.digital_text_size_round : R.dimen.digital_text_size);

            hourHandPaint.setTextSize(textSize);
            minuteHandPaint.setTextSize(textSize);
            swellBestPaint.setTextSize(textSize);
        }

        /**
         * The lock exists only when onCreate ran on an emulator, so it is released only in that
         * case.
         */
        @Override
        public void onDestroy() {
            if (wakeLock != null) {
                wakeLock.release();
            }
            super.onDestroy();
        }

        /**
         * Runs once a minute. A spot update is requested only when the face is visible, the client
         * is connected, more than SPOT_UPDATE_RATE_MS has passed since the last request, and the
         * stored sync time is more than an hour old. For example, after a sync at 10:00 the next
         * request can go out on the first tick after 11:00.
         */
        @Override
        public void onTimeTick() {
            super.onTimeTick();

            long now = System.currentTimeMillis();
            // Prefs returns 0 when nothing has been stored yet, so the hour check passes on the
            // first run.
            if (isVisible() && apiClient.isConnected() &&
                    now - lastSpotRequestTime > SPOT_UPDATE_RATE_MS &&
                    Prefs.getLong("last_spot_sync", 0L) + AlarmManager.INTERVAL_HOUR < now) {
                requestSpotUpdate();
            }

            checkDataStale();
            invalidate();
        }

        private void checkDataStale() {
            // Stale while the clock is past three hours after sunrise (wearData.sunrise is in
            // seconds); data with a later sunrise clears it. stale switches the drawn sun marker
            // from sunrise to sunset.
            stale = false;
            if (wearData != null && wearData.sunrise != null &&
                    System.currentTimeMillis() > (wearData.sunrise + 60 * 60 * 3) * 1000)
            {
                stale = true;
            }
        }

        /**
         * burnInProtection is the base engine's flag for the screen property; when it is set the
         * face is redrawn with the new properties.
         */
        @Override
        public void onPropertiesChanged(int properties) {
            super.onPropertiesChanged(properties);

            if (burnInProtection) {
                invalidate();
            }
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);

            // Colors follow the ambient and lowBitAmbient fields, not the inAmbientMode argument.
            // applyLowAmbientColors runs after applyAmbientColors and overrides only some paints;
            // the rest keep their ambient colors.
            if (ambient) {
                applyAmbientColors();
                if (lowBitAmbient) {
                    applyLowAmbientColors();
                }
            } else {
                applyLiveColors();
            }

            // Anti-aliasing is off only in low-bit ambient mode.
            boolean antiAlias = !ambient || !lowBitAmbient;
            hourHandPaint.setAntiAlias(antiAlias);
            minuteHandPaint.setAntiAlias(antiAlias);
            tickPaint.setAntiAlias(antiAlias);
            handPaint.setAntiAlias(antiAlias);
            sunriseCirclePaint.setAntiAlias(antiAlias);
            sunriseFillPaint.setAntiAlias(antiAlias);
            roseTickPaint.setAntiAlias(antiAlias);
            compassTextPaint.setAntiAlias(antiAlias);
            windSpeedPaint.setAntiAlias(antiAlias);
            roseCirclePaint.setAntiAlias(antiAlias);
            swellFillPaint.setAntiAlias(antiAlias);
            spotConditionPaint.setAntiAlias(antiAlias);
            swellBestPaint.setAntiAlias(antiAlias);
            unitPaint.setAntiAlias(antiAlias);
            swellMaxPaint.setAntiAlias(antiAlias);
            swellMinPaint.setAntiAlias(antiAlias);
            swellMaxLinePaint.setAntiAlias(antiAlias);

            invalidate();
        }

        /**
         * Paints in layers, back to front: the background, the tide shape, the hour ticks, the
         * spot condition, the wave height or the companion hint, the wind rose, the tide labels,
         * the sun marker, the minute hand, the hour hand and the center hub. Later layers cover
         * earlier ones. center, roseCenter and swellPath come from onCanvasSizeChanged, which must
         * have run before this method.
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            long now = System.currentTimeMillis();

            long drawTime = isDemoMode() ? 1418116200000L : now;
            time.set(drawTime);

            if (ambient) {
                canvas.drawColor(AldavoWatchFaceService.this.getResources().getColor(R.color.ambient_background));
            } else {
                canvas.drawColor(AldavoWatchFaceService.this.getResources().getColor(R.color.live_background));
            }

            // In low-bit ambient mode swellFillPaint is a stroke, so only the outline of the tide
            // shape is drawn.
            canvas.drawPath(swellPath, swellFillPaint);

            // The three radii are measured inward from center.x, which serves as the dial radius
            // on both axes.
            float innerTickRadius15Min = center.x - pxToDp(resources.getDimension(R.dimen.inner_tick_radius_15min));
            float innerTickRadiusOther = center.x - pxToDp(resources.getDimension(R.dimen.inner_tick_radius_other));
            float outerTickRadius = center.x - pxToDp(resources.getDimension(R.dimen.outer_tick_radius));

            // Twelve hour ticks, 30 degrees apart. Ticks 0, 3, 6 and 9 (12, 3, 6 and 9 o'clock)
            // are 3 wide and start at the 15-minute inner radius; the rest are 1 wide.
            for (int tickIndex = 0; tickIndex < 12; tickIndex++) {
                float innerTickRadius;
                if (tickIndex % 3 == 0) {
                    tickPaint.setStrokeWidth(3);
                    innerTickRadius = innerTickRadius15Min;
                } else {
                    tickPaint.setStrokeWidth(1);
                    innerTickRadius = innerTickRadiusOther;
                }

                // With x = sin and y = -cos, angle 0 points to 12 o'clock and angles grow
                // clockwise on screen. Tick 3 (π/2) therefore lands at 3 o'clock.
                float tickRot = (float) (tickIndex * Math.PI * 2 / 12);
                float innerX = (float) Math.sin(tickRot) * innerTickRadius;
                float innerY = (float) -Math.cos(tickRot) * innerTickRadius;
                float outerX = (float) Math.sin(tickRot) * outerTickRadius;
                float outerY = (float) -Math.cos(tickRot) * outerTickRadius;
                canvas.drawLine(
                        center.x + innerX,
                        center.y + innerY,
                        outerX + center.x,
                        outerY + center.y,
                        tickPaint);
            }

            // Baseline of the spot condition text: a quarter of the height down, minus 10dp. The
            // text is centered horizontally by its measured width.
            float topNodeTop = (float) (center.y * .5) - dpToPx(10);
            if (hasData && wearData !=null && wearData.spotCondition != null) {
                spotConditionPaint.getTextBounds(wearData.spotCondition, 0, wearData.spotCondition.length(), spotBounds);
                canvas.drawText(wearData.spotCondition,
                        center.x - spotBounds.width()/2,
                        topNodeTop,
                        spotConditionPaint);
            }

            // Moves 50dp further down to give the reference line for the wave height block. For
            // example, with center.y 160 and density 1.5 this is 80 - 15 + 75 = 140.
            topNodeTop += dpToPx(50);
            // The wave number and its unit are centered as one group, so the start shifts left by
            // half of each width.
            if (waveHeightText != null) {
                float wavePaintLeft = center.x - waveTextBounds.width() / 2;
                if (unitText != null) {
                    wavePaintLeft -= unitBounds.width() / 2;
                }
                // The baseline sits one text height above the reference line; on round screens it
                // moves 10dp back down.
                float wavePaintBottom = topNodeTop - waveTextBounds.height();
                if (roundScreen) {
                    wavePaintBottom += dpToPx(10);
                }
                canvas.drawText(waveHeightText,
                        wavePaintLeft,
                        wavePaintBottom,
                        wavePaint);
                // move over the width of the wave number
                wavePaintLeft += waveTextBounds.width() + pxToDp(resources.getDimension(R.dimen.swell_suffix_offset_x));
                // This baseline puts the top of the unit about level with the top of the number,
                // before the swell_suffix_offset_y adjustment.
                if (unitText != null) {
                    canvas.drawText(unitText,
                            wavePaintLeft,
                            wavePaintBottom - waveTextBounds.height() + unitBounds.height() + pxToDp(resources.getDimension(R.dimen.swell_suffix_offset_y)),
                            unitPaint);
                }
            } else {
                // save and restore keep the translate from moving the layers drawn after this one.
                canvas.save();
                int boundingWidth = (int)(width / 1.3f);
                // Built on first use only, with a wrapping width of width / 1.3 (246 for a 320
                // pixel wide screen).
                if(layoutPaint==null || companionLayout==null){
                    layoutPaint = new TextPaint(swellBestSmallPaint);
                    companionLayout = new StaticLayout(
                            getString(R.string.use_companion_app),
                            layoutPaint, boundingWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                }

                // The block is centered horizontally and ends at the reference line, so it grows
                // upward as it wraps onto more lines.
                canvas.translate(center.x - boundingWidth / 2, topNodeTop - companionLayout.getHeight());
                companionLayout.draw(canvas);
                canvas.restore();
            }

            // The rose is drawn only with applied data: an outer circle, eight ticks, letters at
            // the four main points, the speed in the middle and an arrow for the direction.
            if (hasData && wearData != null) {
                // After the circle, outerRoseRadius is reduced to the outer tick radius; the
                // letters and the arrow are placed from that smaller value.
                float outerRoseRadius = pxToDp(resources.getDimension(R.dimen.rose_of_wind_radius));
                canvas.drawCircle(roseCenter.x, roseCenter.y, outerRoseRadius, roseCirclePaint);

                float innerRoseRadius = outerRoseRadius - pxToDp(resources.getDimension(R.dimen.rose_of_wind_inner_tick_radius));
                outerRoseRadius -= pxToDp(resources.getDimension(R.dimen.rose_of_wind_outer_tick_radius));

                // pxToDp(10) divides by density, so the padding is 10 / density pixels, 5 at
                // density 2.
                float compassTextPadding = pxToDp(10);

                // Eight ticks 45 degrees apart, starting at north and going clockwise, so the even
                // indices 0, 2, 4 and 6 are N, E, S and W.
                for (int i = 0; i < 8; i++) {
                    float tickRot = (float) (i * Math.PI * 2 / 8);
                    float innerX = (float) Math.sin(tickRot) * innerRoseRadius;
                    float innerY = (float) -Math.cos(tickRot) * innerRoseRadius;
                    float outerX = (float) Math.sin(tickRot) * outerRoseRadius;
                    float outerY = (float) -Math.cos(tickRot) * outerRoseRadius;
                    canvas.drawLine(
                            roseCenter.x + innerX,
                            roseCenter.y + innerY,
                            roseCenter.x + outerX,
                            roseCenter.y + outerY,
                            roseTickPaint);

                    // Each letter is pushed outward from its tick: N above it, E to the right, S
                    // below it and W to the left. Each letter is centered on the tick along the
                    // other axis using its measured bounds.
                    switch (i) {
                        case 0:
                            compassTextPaint.getTextBounds("N", 0, 1, compassBounds);
                            canvas.drawText("N",
                                    roseCenter.x + outerX - compassBounds.width() / 2,
                                    roseCenter.y + outerY - compassTextPadding,
                                    compassTextPaint);
                            break;
                        case 2:
                            compassTextPaint.getTextBounds("E", 0, 1, compassBounds);
                            canvas.drawText("E",
                                    roseCenter.x + outerX + compassTextPadding,
                                    roseCenter.y + outerY + compassBounds.height() / 2,
                                    compassTextPaint);
                            break;
                        case 4:
                            compassTextPaint.getTextBounds("S", 0, 1, compassBounds);
                            canvas.drawText("S",
                                    roseCenter.x + outerX - compassBounds.width() / 2,
                                    roseCenter.y + outerY + compassBounds.height() + compassTextPadding,
                                    compassTextPaint);
                            break;
                        case 6:
                            compassTextPaint.getTextBounds("W", 0, 1, compassBounds);
                            canvas.drawText("W",
                                    roseCenter.x + outerX - compassBounds.width() - compassTextPadding,
                                    roseCenter.y + outerY + compassBounds.height() / 2,
                                    compassTextPaint);
                            break;
                    }
                }

                // A missing wearData.windSpeed is written back as 0, so the speed text always has a
                // number and the arrow is skipped.
                if (wearData.windSpeed == null) {
                    wearData.windSpeed = 0f;
                }

                // The speed is formatted through the wind_speed string with the number and the
                // fixed "kn" suffix.
                String windSpeed = getString(R.string.wind_speed, wearData.windSpeed, "kn");
                if (windSpeed != null) {
                    windSpeedPaint.getTextBounds(windSpeed, 0, windSpeed.length(), speedBounds);
                    canvas.drawText(windSpeed, roseCenter.x - speedBounds.width()/2,
                            roseCenter.y + speedBounds.height()/2, windSpeedPaint);
                }

                // The rotate below is undone by restore on both the normal path and the
                // parse-failure path, so later drawing is not turned.
                if (wearData.windSpeed > 0) {
                    // draw wind rotation
                    try {
                        canvas.save();
                        canvas.translate(roseCenter.x, roseCenter.y);
                        // The -90 turns the canvas x axis, which points to 3 o'clock, toward 12
                        // o'clock, so 0 from wearData.windDirectionDegrees points up. A non-numeric
                        // wearData.windDirectionDegrees throws here and skips the arrow.
                        canvas.rotate(Integer.parseInt(wearData.windDirectionDegrees) - 90);

                        // In the turned frame the triangle's tip points at the center, at
                        // outerRoseRadius - 10/density, and its base sits on the rim. For a
                        // direction of 225 the canvas turns by 135 degrees, which puts the arrow
                        // at the lower left, on the SW side.
                        float arrowWidth = pxToDp(10);
                        Path arrowPath = new Path();
                        arrowPath.moveTo(outerRoseRadius - arrowWidth, 0);
                        arrowPath.lineTo(outerRoseRadius, -arrowWidth / 1.6f);
                        arrowPath.lineTo(outerRoseRadius, arrowWidth / 1.6f);
                        arrowPath.close();

                        canvas.drawPath(arrowPath, handPaint);
                        canvas.restore();
                    } catch (NumberFormatException ignore) {
                        canvas.restore();
                    }
                }
            }

            // draw our node points
            if (hasData && wearData != null) {
                // Vertical gap between a tide label's baseline and the curve point it belongs to.
                float tideLabelY = dpToPx(3);

                // The current tide is always labelled in feet, whatever wearData.unit says.
                if (wearData.currentTide != null) {
                    String currentText = getString(R.string.current_tide, wearData.currentTide, Unit.FEET.abbreviation);
                    swellMaxPaint.getTextBounds(currentText, 0, currentText.length(), tideBounds);

                    // Dividing by 2.5 puts the marker 40% of the way from curvePoints[1] to
                    // curvePoints[2]. It is then lifted by twice the label gap, 6dp in all.
                    float circlePointX = curvePoints[1].x + (curvePoints[2].x - curvePoints[1].x) / 2.5f;
                    float circlePointY = curvePoints[1].y + (curvePoints[2].y - curvePoints[1].y) / 2.5f;
                    circlePointY -= tideLabelY * 2;

                    canvas.drawText(currentText,
                            circlePointX - tideBounds.width()/2,
                            circlePointY - tideLabelY,
                            swellMaxPaint);
                    canvas.drawCircle(circlePointX, circlePointY,
                            pxToDp(resources.getDimension(R.dimen.max_swell_circle_radius)),
                            swellMaxLinePaint);
                    // A line from the marker circle down to the bottom of the screen.
                    canvas.drawLine(circlePointX, circlePointY, circlePointX, height, swellMaxLinePaint);
                }

                // Tide value k (starting at 1) is labelled above curvePoints[k], the curve point
                // that buildSwellPath made for it.
                if (wearData.tides != null) {
                    int i = 1;
                    for (float tide : wearData.tides) {
                        String tideText = getString(R.string.tide, tide);
                        swellMinPaint.getTextBounds(tideText, 0, tideText.length(), tideBounds);
                        canvas.drawText(tideText,
                                curvePoints[i].x - tideBounds.width()/2,
                                curvePoints[i].y - tideLabelY,
                                swellMinPaint);
                        i++;
                    }
                }
            }


            // The hands read the Time that was set at the top of this method.
            int minutes = time.minute;
            float minuteHandRadius = pxToDp(resources.getDimension(R.dimen.minute_center_offset));
            Float sunPercent = null;

            // After checkDataStale marks the data as stale, the marker shows sunset instead of
            // sunrise; when the chosen fraction is null no marker is drawn.
            if (stale) {
                sunPercent = sunsetFraction;
            } else {
                sunPercent = sunriseFraction;
            }

            if (sunPercent != null) {
                canvas.save();
                canvas.translate(center.x, center.y);
                // The fraction times 360 turns the x axis to the dial position, and the -90 moves
                // the zero to 12 o'clock. A fraction of 0.25 gives 0 degrees, which points at 3
                // o'clock.
                canvas.rotate(sunPercent * 360 + (-90));

                float sunriseRadius = pxToDp(6);
                float sunrisePadding = pxToDp(1);
                float sunPathStartOffset = pxToDp(resources.getDimension(R.dimen.sunrise_hand_length));
                float sunPathEndOffset = sunrisePadding + sunriseRadius + pxToDp(resources.getDimension(R.dimen.sunrise_hand_length));
                // The stem runs from the inner end of the minute hand out to the sunrise hand
                // length, and the circle sits just beyond its end.
                canvas.drawLine(minuteHandRadius, 0, sunPathStartOffset, 0, handPaint);

                if (stale) {
                    arcRect.left = sunPathEndOffset - sunriseRadius;
                    arcRect.top = -sunriseRadius;
                    arcRect.right = sunPathEndOffset + sunriseRadius;
                    arcRect.bottom = sunriseRadius;

                    // A 180 degree sweep from 90 fills the half of the circle that faces the dial
                    // center; this filled half only appears for sunset.
                    canvas.drawArc(arcRect, 90, 180, true, sunriseFillPaint);
                }

                canvas.drawCircle(sunPathEndOffset, 0, sunriseRadius, sunriseCirclePaint);
                canvas.restore();
            }

            // A full turn takes 60 minutes, so 15 minutes gives π/2, which points at 3 o'clock.
            // The hand moves in whole-minute steps.
            float minRot = minutes / 30f * (float) Math.PI;
            float minX = (float) Math.sin(minRot) * minuteHandRadius;
            float minY = (float) -Math.cos(minRot) * minuteHandRadius;
            float minXEnd = (float) Math.sin(minRot) * (center.x -
                    pxToDp(resources.getDimension(R.dimen.minute_edge_offset)));
            float minYEnd = (float) -Math.cos(minRot) * (center.x -
                    pxToDp(resources.getDimension(R.dimen.minute_edge_offset)));

            canvas.drawLine(
                    minX + center.x,
                    minY + center.y,
                    minXEnd + center.x,
                    minYEnd + center.y,
                    minuteHandPaint);

            // The hour angle counts 12 hours per turn and adds the minute fraction. At 14:30 it is
            // 14.5 / 6 π, the same as 75 degrees, halfway between 2 and 3.
            float hourAdjustment = minutes / 60f;
            float hrRot = (time.hour + hourAdjustment) / 6f * (float) Math.PI;
            float hrX = (float) Math.sin(hrRot) * pxToDp(resources.getDimension(
                    R.dimen.hour_center_offset));
            float hrY = (float) -Math.cos(hrRot) * pxToDp(resources.getDimension(
                    R.dimen.hour_center_offset));
            float hrXEnd = (float) Math.sin(hrRot) * (center.x -
                    pxToDp(resources.getDimension(R.dimen.hour_edge_offset)));
            float hrYEnd = (float) -Math.cos(hrRot) * (center.x -
                    pxToDp(resources.getDimension(R.dimen.hour_edge_offset)));

            canvas.drawLine(
                    hrX + center.x,
                    hrY + center.y,
                    hrXEnd + center.x,
                    hrYEnd + center.y,
                    hourHandPaint);

            // hourHandPaint keeps the default fill style, so the hub is a filled disc drawn over
            // the inner ends of the hands.
            canvas.drawCircle(
                    center.x,
                    center.y,
                    pxToDp(resources.getDimension(R.dimen.hands_circle_radius)),
                    hourHandPaint);
        }

        /**
         * Stores the screen size, derives the two centers, and rebuilds the tide shape at the new
         * size. The rebuilt shape is the placeholder, and it stays until the next applyConfigData.
         */
        @Override
        protected void onCanvasSizeChanged(Canvas canvas) {
            super.onCanvasSizeChanged(canvas);

            width = canvas.getWidth();
            // Round screens use the width as height, so the center and the tide shape come out
            // square.
            height = roundScreen ? width : canvas.getHeight();

            // roseCenter lies center.x / 2.2 to the right of the center. With center.x 160 that is
            // 160 + 72.7, truncated to 232.
            center = new Point((int)(width/2f), (int)(height/2f));
            // wind rose sits to the right of the center
            roseCenter = new Point(
                    (int)(center.x + (center.x / 2.2)),
                    center.y);

            resetSwellPath();
        }

        /**
         * Builds the closed tide shape: up the left edge, one cubic segment to each tide value
         * spaced offset apart, one more segment to a closing point, then down to the bottom edge
         * and closed. Each vertex is recorded in curvePoints. Null or empty input draws a
         * placeholder wave from the values {1, -1}.
         */
        private void buildSwellPath(float[] swellPoints) {
            swellPath = new Path();

            // The count is taken before the placeholder is substituted, so empty input also gives
            // 2. This matches the placeholder's two values.
            int pointCount = Math.max(2, swellPoints == null ? 0 : swellPoints.length);

            // On a square screen the shape extends height/7 past each side edge, for example 45 px
            // for height 320.
            int lineIndent = roundScreen ? 0 : height / 7;
            int boxHeight = height / 7;

            int swellWidth = width + lineIndent*2;
            int offset = swellWidth/(pointCount+1);
            int indentSize = (int)(offset / 2.3f);

            // Tracing a 320 pixel round screen: boxHeight 45, top 252, points 24, pointCount 2,
            // offset 320 / 3 = 106 and indentSize 46. The vertices then sit at x = 0, 106, 212 and
            // 318.
            int top = (int)(height - (boxHeight * 1.5f));
            // This scale is passed to valueToY as its height, so it sets how far the curve rises
            // or falls.
            int points = height / 13;

            int left = -lineIndent;
            swellPath.moveTo(left, height);
            if (swellPoints == null || swellPoints.length == 0) {
                swellPoints = new float[] {1, -1};
            }

            // max tracks the largest absolute value, while min starts at 10, so a set whose values
            // are all above 10 still gets min 10.
            float min = 10;
            float max = -10;
            // The first two values decide the slope: rising when the first is lower than the
            // second, or, with a single value, when it is negative. {1, -1} gives false.
            boolean risingSwellTemp = swellPoints.length == 1 && swellPoints[0] < 0 || swellPoints.length > 1 && swellPoints[0] < swellPoints[1];

            for (float f : swellPoints) {
                max = Math.max(max, Math.abs(f));
                min = Math.min(min, f);
            }

            // The left edge starts at max when the curve rises first and at min otherwise. For the
            // placeholder that is min -1: valueToY gives -12, so y = 252 + 12 = 264.
            int lastPointY = top - valueToY(risingSwellTemp ? max : min, min, max, points);
            int bottomBoxY = lastPointY;

            swellPath.lineTo(left, bottomBoxY);
            curvePoints[0] = new Point(left, bottomBoxY);
            int index = 1;
            // The two control points sit indentSize inside each end, at the heights of the
            // previous and the next point, which makes a smooth S-shaped step. For the placeholder
            // the value 1 gives y = 216 and -1 gives y = 264.
            for (float f : swellPoints) {
                int right = left + offset;

                // The flag flips once per value, and the closing point reads it below.
                risingSwellTemp = !risingSwellTemp;
                int pointsY = valueToY(f, min, max, points);

                bottomBoxY = top - pointsY;

                swellPath.cubicTo(left + indentSize, lastPointY, right - indentSize, bottomBoxY, right, bottomBoxY);
                curvePoints[index++] = new Point(right, bottomBoxY);
                left = right;
                lastPointY = bottomBoxY;
            }

            // add the last point
            int right = left + offset;
            // The closing point uses min when the flipped flag is true and max otherwise. For the
            // placeholder the flag ends false, so the end rises to y = 216 at x = 318.
            float tempMax = risingSwellTemp ? min : max;
            bottomBoxY = top - valueToY(tempMax, min, max, points);
            swellPath.cubicTo(left + indentSize, lastPointY, right - indentSize, bottomBoxY, right, bottomBoxY);
            curvePoints[index++] = new Point(right, bottomBoxY);

            // Dropping to height and closing fills everything under the curve down to the bottom
            // edge.
            swellPath.lineTo(right, height);
            swellPath.close();
        }

        /**
         * Maps min to -height / 2 and max to 1.5 × height, a span of twice the scale. Callers
         * subtract the result from top, so larger values sit higher. With min -1, max 1 and height
         * 24, the value 1 gives 36 and -1 gives -12.
         */
        private int valueToY(float point, float min, float max, int height) {
            float diff = max - min;
            return (int)(((point - min) * 2 - diff / 2) / diff * height);
        }

        /**
         * An empty array makes buildSwellPath draw its placeholder wave.
         */
        private void resetSwellPath() {
            buildSwellPath(new float[0]);
        }

        /**
         * Both hooks are overridden with empty bodies, so nothing runs immediately before or after
         * onDraw.
         */
        @Override
        protected void beforeDraw(Canvas canvas) {
        }

        @Override
        protected void afterDraw(Canvas canvas) {
        }

        /**
         * Connects and looks up a node on a separate thread while visible. When hidden, it removes
         * the data listener and disconnects, so no data events are taken while the face is not
         * shown.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            if (visible) {
                // Listener registration in onConnected pairs with the removeListener in the
                // hidden branch.
                apiClient.connect();
                findNearbyNode();

                // The time zone receiver is registered only while the face is visible and is
                // unregistered in the hidden branch.
                IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
                AldavoWatchFaceService.this.registerReceiver(timeZoneReceiver, filter);

                // Resets the zone to the device default in case it changed while the face was
                // hidden.
                time.clear(TimeZone.getDefault().getID());
                time.setToNow();
                invalidate();
            } else {
                AldavoWatchFaceService.this.unregisterReceiver(timeZoneReceiver);

                if (apiClient != null && apiClient.isConnected()) {
                    Wearable.DataApi.removeListener(apiClient, this);
                    apiClient.disconnect();
                }
            }
        }

        /**
         * Registers this engine for data events, then fetches the current config. The callback
         * writes the config back as a data item and then applies it.
         */
        @Override
        public void onConnected(Bundle connectionHint) {
            Wearable.DataApi.addListener(apiClient, this);
            AldavoUtil.fetchConfigDataMap(apiClient,
                    new AldavoUtil.FetchConfigDataMapCallback() {
                        @Override
                        public void onConfigDataMapFetched(DataMap config) {
                            AldavoUtil.putConfigDataItem(apiClient, config);
                            applyConfigData(config);
                        }
                    });
        }

        /**
         * Suspended and failed connections are ignored; the next visibility change calls connect
         * again.
         */
        @Override
        public void onConnectionSuspended(int i) {}

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {}

        /**
         * Turns a DataMap into everything onDraw reads: hasData, the sun fractions, the tide
         * shape, the wave text with its paint and bounds, and the staleness flag. It ends with a
         * redraw. Both onConnected and onDataChanged call it.
         */
        private void applyConfigData(DataMap config) {
            wearData = new AldavoWearDataWrapper(config);
            loadDemoData();
            // A spot id of 0 means no spot; any other value, negative ones included, counts as
            // data.
            hasData = wearData.spotId != 0;

            if (wearData.sunrise != null) {
                Calendar sunrise = new GregorianCalendar();
                // wearData.sunrise and wearData.sunset are multiplied by 1000, so they are seconds.
                // Calendar.HOUR is 0–11, so 18:30 gives (6 + 0.5) / 12 ≈ 0.54 on the 12-hour dial,
                // in the default time zone.
                sunrise.setTimeInMillis(wearData.sunrise * 1000);
                float hour = sunrise.get(Calendar.HOUR);
                float minute = sunrise.get(Calendar.MINUTE);
                sunriseFraction = (hour + minute / 60f) / 12f;
            }

            // Same conversion as for sunrise. A null sunset leaves the previous sunsetFraction in
            // place.
            if (wearData.sunset != null) {
                Calendar sunset = new GregorianCalendar();
                sunset.setTimeInMillis(wearData.sunset * 1000);
                float hour = sunset.get(Calendar.HOUR);
                float minute = sunset.get(Calendar.MINUTE);
                sunsetFraction = (hour + minute / 60f) / 12f;
            }

            hasRisingSwell = false;
            if (wearData.tides != null && wearData.tides.length > 2) {
                if (wearData.tides[0] < wearData.tides[1]) {
                    hasRisingSwell = true;
                }
            }

            // The tide values go straight into buildSwellPath, which also refreshes curvePoints
            // for the tide labels.
            buildSwellPath(wearData.tides);

            waveHeightText = null;
            unitText = null;

            String minHeight = null;
            String maxHeight = null;
            String plainHeight = null;
            // use no unit by default
            Unit unit = Unit.NONE;
            // Each update starts with the large paint; fitWaveText may switch to the small one.
            wavePaint = swellBestPaint;

            // The min/max form is used only when wearData.waveHeightMax is set. Otherwise the
            // single wearData.waveHeight string is used, and either may stay null.
            if (wearData.waveHeightMax != null) {
                minHeight = wearData.waveHeightMin;
                maxHeight = wearData.waveHeightMax;
                unit = wearData.unit;
            } else if (wearData.waveHeight != null) {
                plainHeight = wearData.waveHeight;
            }


            // With a non-empty max the min–max format is used; with min only, the flat format.
            waveHeightText = minHeight != null ? (maxHeight != null && maxHeight.length() > 0
                    ? getString(R.string.wave_height_min_max, minHeight, maxHeight)
                    : getString(R.string.wave_height_flat, minHeight))
                    : plainHeight;
            // Unit.NONE is used unless the min/max branch supplied a unit.
            unitText = unit.abbreviation;

            // fitWaveText reads width, which is set by onCanvasSizeChanged.
            fitWaveText();

            // Storing the sync time holds off new requests for an hour through the check in
            // onTimeTick().
            if (hasData) {
                lastSpotRequestTime = 0;
                Prefs.putLong("last_spot_sync", System.currentTimeMillis());
            } else {
                // Without data, this replaces the curve just built from wearData.tides with the
                // placeholder shape.
                resetSwellPath();
            }

            checkDataStale();
            invalidate();
        }

        /**
         * Measures the unit, then fits the wave text into width / 1.3 minus the unit width. It
         * tries the large paint first, then the small one, and finally cuts the text short with an
         * ellipsis. For a 320 pixel screen and no unit the limit is 246.
         */
        private void fitWaveText() {
            if (unitText != null) {
                unitPaint.getTextBounds(unitText, 0, unitText.length(), unitBounds);
            }

            if (waveHeightText != null) {
                wavePaint.getTextBounds(waveHeightText, 0, waveHeightText.length(), waveTextBounds);

                float maxTextWidth = width / 1.3f;
                if (unitText != null)
                    maxTextWidth -= unitBounds.width();
                // wavePaint stays on the small paint from here on, until the next applyConfigData
                // resets it.
                if (waveTextBounds.width() > maxTextWidth) {
                    // try using the small font
                    wavePaint = swellBestSmallPaint;
                    wavePaint.getTextBounds(waveHeightText, 0, waveHeightText.length(), waveTextBounds);

                    if (waveTextBounds.width() > maxTextWidth) {
                        // still not fitting, truncate
                        String suffix = "…";
                        Rect suffixBounds = new Rect();
                        wavePaint.getTextBounds(suffix, 0, suffix.length(), suffixBounds);

                        StringBuilder builder = new StringBuilder(waveHeightText);

                        boolean done = false;
                        // Starts one character short and removes one at a time until the prefix
                        // plus the ellipsis fits. It stops at length 1, so an empty prefix is
                        // never tried.
                        int truncateAt = waveHeightText.length()-1;

                        // there's no good way to do this as the boundaries change as you
                        // add components
                        while (truncateAt > 0) {
                            // Measures only the first truncateAt characters of the original text.
                            wavePaint.getTextBounds(waveHeightText, 0, truncateAt, waveTextBounds);
                            if (waveTextBounds.width() + suffixBounds.width() <= maxTextWidth) {
                                done = true;
                                break;
                            } else {
                                truncateAt--;
                            }
                        }

                        if (done) {
                            // Trailing spaces are trimmed before the ellipsis is added, so the
                            // text never ends in a space before it.
                            waveHeightText = builder.substring(0, truncateAt).trim() + suffix;

                            // The bounds are measured again on the new string. Half the ellipsis
                            // width is then taken off the right and 12dp added to the bottom;
                            // onDraw centers and places the text with these adjusted bounds.
                            wavePaint.getTextBounds(waveHeightText, 0, truncateAt, waveTextBounds);
                            // adjust for the suffix
                            waveTextBounds.right -= suffixBounds.width()/2;
                            waveTextBounds.bottom += dpToPx(12);
                        } else {
                            // A null text makes onDraw show the companion-app hint instead.
                            waveHeightText = null;
                        }

                    }
                }
            }
        }

        /**
         * Bounds of unitText from fitWaveText. onDraw reads them to center the number and unit as
         * one group and to place the unit.
         */
        private Rect unitBounds = new Rect();

        private void loadDemoData() {
            if (isDemoMode()) {
                wearData = new AldavoWearDataWrapper();
                wearData.spotId = -1L;
                wearData.waveHeightMax = "25";
                wearData.waveHeightMin = "20";
                wearData.unit = Unit.FEET;
                wearData.sunset = 1418142900L;
                wearData.spotCondition = "Very good";
                wearData.windDirectionDegrees = String.valueOf(225);
                wearData.windSpeed = 12f;

                wearData.tides = new float[] { 6.1f, -1.8f };

                wearData.currentTide = 4f;

                hasData = true;

                invalidate();
            }
        }

        /**
         * Sets the live colors on all the shared paints and restores the fill style that low-bit
         * ambient mode turns into a stroke.
         */
        private void applyLiveColors() {
            tickPaint.setColor(resources.getColor(R.color.live_ticks));

            swellBestPaint.setColor(resources.getColor(R.color.live_swell_best));
            swellBestSmallPaint.setColor(resources.getColor(R.color.live_swell_best));
            unitPaint.setColor(resources.getColor(R.color.live_swell_best));

            spotConditionPaint.setColor(resources.getColor(R.color.live_spot_condition));

            swellMaxLinePaint.setColor(resources.getColor(R.color.live_swell_max_line));
            swellMaxPaint.setColor(resources.getColor(R.color.live_swell_max));
            swellMinPaint.setColor(resources.getColor(R.color.live_swell_min));
            swellFillPaint.setStyle(Paint.Style.FILL);
            swellFillPaint.setColor(resources.getColor(R.color.live_swell));

            roseCirclePaint.setColor(resources.getColor(R.color.live_rose_of_wind));
            compassTextPaint.setColor(resources.getColor(R.color.live_rose_of_wind_text));
            roseTickPaint.setColor(resources.getColor(R.color.live_rose_of_wind));
            windSpeedPaint.setColor(resources.getColor(R.color.live_rose_of_wind_speed));

            hourHandPaint.setColor(resources.getColor(R.color.live_hands));
            minuteHandPaint.setColor(resources.getColor(R.color.live_hands));
            handPaint.setColor(resources.getColor(R.color.live_hands));
            sunriseFillPaint.setColor(resources.getColor(R.color.live_hands));
            sunriseCirclePaint.setColor(resources.getColor(R.color.live_hands));
        }

        /**
         * Sets the ambient colors on the same paints as applyLiveColors.
         */
        private void applyAmbientColors() {
            tickPaint.setColor(resources.getColor(R.color.ambient_ticks));

            swellBestPaint.setColor(resources.getColor(R.color.ambient_swell_best));
            swellBestSmallPaint.setColor(resources.getColor(R.color.ambient_swell_best));
            unitPaint.setColor(resources.getColor(R.color.ambient_swell_best));

            spotConditionPaint.setColor(resources.getColor(R.color.ambient_spot_condition));

            swellMaxLinePaint.setColor(resources.getColor(R.color.ambient_swell_max_line));
            swellMaxPaint.setColor(resources.getColor(R.color.ambient_swell_max));
            swellMinPaint.setColor(resources.getColor(R.color.ambient_swell_min));
            swellFillPaint.setStyle(Paint.Style.FILL);
            swellFillPaint.setColor(resources.getColor(R.color.ambient_swell));

            roseCirclePaint.setColor(resources.getColor(R.color.ambient_rose_of_wind));
            compassTextPaint.setColor(resources.getColor(R.color.ambient_rose_of_wind_text));
            roseTickPaint.setColor(resources.getColor(R.color.ambient_rose_of_wind));
            windSpeedPaint.setColor(resources.getColor(R.color.ambient_rose_of_wind_speed));

            hourHandPaint.setColor(resources.getColor(R.color.ambient_hands));
            minuteHandPaint.setColor(resources.getColor(R.color.ambient_hands));
            handPaint.setColor(resources.getColor(R.color.ambient_hands));
            sunriseFillPaint.setColor(resources.getColor(R.color.ambient_hands));
            sunriseCirclePaint.setColor(resources.getColor(R.color.ambient_hands));
        }

        /**
         * Changes only the listed paints and switches the tide shape to an outline. The ticks,
         * hands and wave text keep the colors applyAmbientColors set.
         */
        private void applyLowAmbientColors() {
            spotConditionPaint.setColor(resources.getColor(R.color.low_ambient_spot_condition));

            swellMaxLinePaint.setColor(resources.getColor(R.color.low_ambient_swell_max_line));
            swellMinPaint.setColor(resources.getColor(R.color.low_ambient_swell_min));
            swellFillPaint.setColor(resources.getColor(R.color.low_ambient_swell));
            swellFillPaint.setStyle(Paint.Style.STROKE);

            roseCirclePaint.setColor(resources.getColor(R.color.low_ambient_rose_of_wind));
            compassTextPaint.setColor(resources.getColor(R.color.low_ambient_rose_of_wind_text));
            roseTickPaint.setColor(resources.getColor(R.color.low_ambient_rose_of_wind));
        }

        /**
         * Divides by density; at density 2, a 40 pixel value gives 20.
         */
        private float pxToDp(float pixels) {
            return pixels / resources.getDisplayMetrics().density;
        }

        /**
         * The inverse of pxToDp: at density 2, 10 gives 20 pixels.
         */
        private float dpToPx(float dp) {
            return resources.getDisplayMetrics().density * dp;
        }

        /**
         * Events other than TYPE_CHANGED are skipped, so deleting the data item leaves the last
         * applied data on screen.
         */
        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            for (DataEvent event : dataEvents) {
                if (event.getType() == DataEvent.TYPE_CHANGED) {
                    DataItem item = event.getDataItem();
                    // Only items on "/aldavo" are applied. Each match runs the full
                    // applyConfigData, so the last one in the buffer wins.
                    if (item.getUri().getPath().equals(AldavoUtil.PATH)) {
                        DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();

                        applyConfigData(dataMap);
                    }
                }
            }
        }

        /**
         * Helper method to fetch the list of connected nodes and remember the first one.
         */
        private void findNearbyNode() {
            // Runs on a new thread on each call. The blockingConnect call takes a 60 000 ms limit,
            // so that wait stays off the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Connects only when no connection exists or is in progress.
                    if (!apiClient.isConnected() && !apiClient.isConnecting()) {
                        apiClient.blockingConnect(60000L, TimeUnit.MILLISECONDS);
                    }

                    // If the blocking connect failed or timed out, no lookup is made and nodeId
                    // keeps its earlier value.
                    if (apiClient.isConnected()) {
                        NodeApi.GetConnectedNodesResult rawNodes = Wearable.NodeApi.getConnectedNodes(apiClient).await();
                        List<Node> nodes = rawNodes.getNodes();
                        // Only the first node in the list is kept; an empty list leaves nodeId as
                        // it was.
                        if (nodes.size() > 0) {
                            nodeId = nodes.get(0).getId();
                        }
                    }

                    // If the face was hidden while this thread waited, the connection it may have
                    // opened is closed.
                    if (!isVisible()) {
                        // apparently we can leave the watchface in the background
                        apiClient.disconnect();
                    }
                }
            }).start();
        }

        /**
         * Sends a message that asks the node in nodeId to refresh the current spot. The connect
         * and the send run on a new thread, so onTimeTick does not wait for them.
         */
        private void requestSpotUpdate() {
            Log.d("AldavoWatchFace", "requestSpotUpdate");
            // Without a known node nothing is sent; only the first log line appears.
            if (nodeId != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("AldavoWatchFace", "requestSpotUpdate run ->");
                        if (!apiClient.isConnected() && !apiClient.isConnecting()) {
                            apiClient.blockingConnect(60000L, TimeUnit.MILLISECONDS);
                        }

                        // The request time is stored even when the connection or the send does not
                        // happen, so onTimeTick waits SPOT_UPDATE_RATE_MS before it tries again.
                        lastSpotRequestTime = System.currentTimeMillis();
                        Log.d("AldavoWatchFace", "connected, sending a message");
                        // Only positive wearData.spotId values are sent, as the
                        // "request_spot_update/<id>" path with no payload.
                        if (apiClient.isConnected() && wearData != null && wearData.spotId > 0) {
                            Wearable.MessageApi.sendMessage(apiClient, nodeId,
                                    "request_spot_update/" + wearData.spotId, null);
                        }

                        // As in findNearbyNode, the connection is closed when the face is no
                        // longer visible.
                        if (!isVisible()) {
                            // apparently we can leave the watchface in the background
                            apiClient.disconnect();
                        }
                    }
                }).start();
            }
        }
    }
}

/*
 * Drives the watch face engine through Hosts.Watch, puts spot data into the data layer with
 * Hosts.putSpot and reads what the engine drew from the RecordingCanvas of the last frame. Most
 * tests build a report with spot(), change one field, put it, then call tick(), which sends the
 * minute tick and runs the main looper before returning the canvas. Ambient and property callbacks
 * go straight to the engine and are followed by Hosts.idle so the redraws they post get to run.
 * After each test the face is hidden again.
 */
package com.aldavo.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.wearable.watchface.WatchFaceService;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.pixplicity.easyprefs.library.Prefs;
import com.aldavo.watchface.models.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AldavoWatchFaceServiceTest {

    /**
     * Set by each test that starts a face, so the teardown can hide it.
     */
    private Hosts.Watch watch;

    @After
    public void hideWatch() {
        // The check covers a test that fails before it has built its watch.
        if (watch != null) {
            watch.close();
        }
    }

    /**
     * A full report for one spot: waves 3 to 4 feet, 12 knots of wind from 270 degrees, a current
     * tide of 2.5 and three tide heights, with sunrise an hour ago and sunset an hour ahead, so
     * the sun marker starts in its sunrise state.
     */
    static AldavoWearDataWrapper spot(long spotId, String condition) {
        AldavoWearDataWrapper data = new AldavoWearDataWrapper();
        data.spotId = spotId;
        data.spotCondition = condition;
        data.waveHeightMin = "3";
        data.waveHeightMax = "4";
        data.unit = Unit.FEET;
        data.windSpeed = 12f;
        data.windDirectionDegrees = "270";
        data.currentTide = 2.5f;
        data.tides = new float[]{1.2f, 4.8f, 0.6f};
        // Times are epoch seconds: currentTimeMillis divided by 1000, then minus or plus 3600 for
        // one hour.
        data.sunrise = System.currentTimeMillis() / 1000 - 3600;
        data.sunset = System.currentTimeMillis() / 1000 + 3600;
        return data;
    }

    @Test
    public void drawsTheSpotData() {
        watch = new Hosts.Watch();
        Hosts.putSpot(spot(1111, "Good").toDataMap());
        String drawn = watch.tick().allText();

        // The texts expected are the condition, the range joined from min and max, the unit, the
        // wind in knots, the tide with its unit, each tide height and the four compass letters.
        for (String part : new String[]{"Good", "3-4", "ft", "12 kn", "2.5ft", "1.2", "4.8", "0.6", "N", "E", "S", "W"}) {
            assertTrue(part + " in " + drawn, drawn.contains(part));
        }
    }

    @Test
    public void windDirectionThatIsNoNumberLeavesTheDialUnturned() {
        watch = new Hosts.Watch();
        AldavoWearDataWrapper data = spot(1111, "Good");
        // An empty direction cannot be read as a number, so the canvas matrix must still be the
        // identity after the draw.
        data.windDirectionDegrees = "";
        Hosts.putSpot(data.toDataMap());

        assertTrue(watch.tick().getMatrix().isIdentity());
    }

    @Test
    public void withoutDataAsksForTheCompanionApp() {
        // The empty DataMap is put before the face exists, so it starts with no spot data: the
        // text must mention the companion and carry no knot reading.
        Hosts.putSpot(new DataMap());
        watch = new Hosts.Watch();
        String drawn = watch.tick().allText();

        assertTrue(drawn, drawn.contains("companion"));
        assertFalse(drawn, drawn.contains("kn"));
    }

    @Test
    public void takesStoredDataOnConnectAndChangesAfter() {
        // Data put before the face is created must be picked up when it connects.
        Hosts.putSpot(spot(1111, "Good").toDataMap());
        watch = new Hosts.Watch();
        assertTrue(watch.tick().allText().contains("Good"));

        // A later put must redraw by itself, which is why the canvas is read without calling tick.
        Hosts.putSpot(spot(1112, "Choppy").toDataMap());
        assertTrue("redrawn without a tick", watch.surface.canvas.allText().contains("Choppy"));
    }

    @Test
    public void ambientModesChangeColoursAndAntiAliasing() {
        watch = new Hosts.Watch();
        Hosts.putSpot(spot(1111, "Good").toDataMap());
        int ambientBackground = RuntimeEnvironment.getApplication().getColor(R.color.ambient_background);

        // Ambient without low-bit support must keep anti-aliasing on every line drawn.
        watch.engine.onAmbientModeChanged(true);
        Hosts.idle();
        assertEquals(ambientBackground, watch.surface.canvas.background);
        assertFalse(watch.surface.canvas.lineAntiAlias.contains(false));

        // With the low-bit property set, entering ambient again must turn anti-aliasing off on
        // every line.
        watch.engine.onPropertiesChanged(WatchFaceService.PROPERTY_LOW_BIT_AMBIENT);
        watch.engine.onAmbientModeChanged(true);
        Hosts.idle();
        assertFalse(watch.surface.canvas.lineAntiAlias.contains(true));

        // Leaving ambient brings back the live background and anti-aliased lines.
        watch.engine.onAmbientModeChanged(false);
        Hosts.idle();
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.live_background), watch.surface.canvas.background);
        assertFalse(watch.surface.canvas.lineAntiAlias.contains(false));
    }

    /**
     * Keeps the path of each message it receives in a static list, which HelpersTest also reads;
     * every user clears the list before sending.
     */
    public static class MessageRecorder extends WearableListenerService {
        static final List<String> paths = new ArrayList<String>();

        @Override
        public void onMessageReceived(MessageEvent messageEvent) {
            paths.add(messageEvent.getPath());
        }
    }

    /** Ticks with the last sync long ago, then lets any request thread finish. */
    private void tickAfterLongAgoSync(boolean syncLongAgo) throws InterruptedException {
        if (syncLongAgo) {
            // 61 minutes back, just past the hour in the test name. When false, last_spot_sync is
            // left as it stands.
            Prefs.putLong("last_spot_sync", System.currentTimeMillis() - 61 * 60 * 1000);
        }
        watch.tick();
        // The sleep gives a request thread time to send before the looper delivers the message.
        Thread.sleep(300);
        Hosts.idle();
    }

    @Test
    public void asksForAnUpdateOnlyForARealSpotSyncedOverAnHourAgo() throws Exception {
        // The recorder is created before the watch starts, and the static list is emptied.
        ServiceController<MessageRecorder> recorder = Robolectric.buildService(MessageRecorder.class).create();
        MessageRecorder.paths.clear();
        watch = new Hosts.Watch();
        Thread.sleep(300);

        // Ids 0 and -1 get no request even with a sync 61 minutes old, and the tick for 1111 with
        // the flag false must send nothing either.
        Hosts.putSpot(spot(0, "None").toDataMap());
        tickAfterLongAgoSync(true);
        Hosts.putSpot(spot(-1, "Demo").toDataMap());
        tickAfterLongAgoSync(true);
        Hosts.putSpot(spot(1111, "Good").toDataMap());
        tickAfterLongAgoSync(false);
        assertTrue(MessageRecorder.paths.toString(), MessageRecorder.paths.isEmpty());

        tickAfterLongAgoSync(true);
        // Delivery happens later, so the test waits for a path, then expects exactly one:
        // request_spot_update/ followed by the spot id.
        Hosts.waitUntil(() -> !MessageRecorder.paths.isEmpty());
        assertEquals("[request_spot_update/1111]", MessageRecorder.paths.toString());
        recorder.destroy();
    }

    @Test
    public void timeZoneChangeMovesTheHands() {
        watch = new Hosts.Watch();
        // A zone other than the default, so the move shows.
        String zone = TimeZone.getDefault().getID().equals("Asia/Kolkata") ? "America/New_York" : "Asia/Kolkata";
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", zone));
        Hosts.idle();
        List<float[]> lines = watch.tick().lines;

        // The hour hand is the last line drawn.
        float[] hourHand = lines.get(lines.size() - 1);
        // Clockwise angle from twelve o'clock around the centre (160,160): a hand ending at
        // (260,160) gives atan2(100,0), which is 90 degrees, or three o'clock.
        double angle = (Math.toDegrees(Math.atan2(hourHand[2] - 160, 160 - hourHand[3])) + 360) % 360;
        Calendar there = Calendar.getInstance(TimeZone.getTimeZone(zone));
        // 30 degrees per hour plus the minutes as a fraction: 4:30 gives 4.5 * 30 = 135; HOUR runs
        // 0 to 11, so twelve o'clock is 0.
        double expected = (there.get(Calendar.HOUR) + there.get(Calendar.MINUTE) / 60.0) * 30;
        assertEquals(expected, angle, 1.0);
    }

    @Test
    public void sunMarkerTurnsToSunsetThreeHoursAfterSunrise() {
        watch = new Hosts.Watch();
        Hosts.putSpot(spot(1111, "Good").toDataMap());
        // No arc is drawn an hour after sunrise and one arc four hours after. The third put brings
        // sunrise back to an hour ago, and the count must drop to 0 again.
        assertEquals("sunrise an hour ago", 0, watch.tick().arcs);

        AldavoWearDataWrapper data = spot(1111, "Good");
        data.sunrise = System.currentTimeMillis() / 1000 - 4 * 3600;
        Hosts.putSpot(data.toDataMap());
        assertEquals("sunrise four hours ago", 1, watch.tick().arcs);

        Hosts.putSpot(spot(1111, "Good").toDataMap());
        assertEquals("the next day's sunrise an hour ago", 0, watch.tick().arcs);
    }

    @Test
    public void longWaveTextTakesTheSmallFontThenIsCut() {
        watch = new Hosts.Watch();
        // wave_height_small in pixels divided by the density; the paint's text size must equal
        // this value.
        float small = RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.wave_height_small)
                / RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        AldavoWearDataWrapper data = spot(1111, "Good");
        // With no max the face draws the waveHeight text itself.
        data.waveHeightMax = null;

        data.waveHeight = "head high plus";
        Hosts.putSpot(data.toDataMap());
        Hosts.RecordingCanvas canvas = watch.tick();
        int index = canvas.texts.indexOf("head high plus");
        assertTrue(canvas.allText(), index >= 0);
        // textPaints runs in step with texts, so the same index finds the paint.
        assertEquals(small, canvas.textPaints.get(index).getTextSize(), 0.01);

        data.waveHeight = "double overhead and building all afternoon";
        Hosts.putSpot(data.toDataMap());
        String drawn = watch.tick().allText();
        // The pattern needs one drawn piece that starts with "double" and ends in an ellipsis,
        // bounded by the | separators of allText, so the long text was cut within a single entry.
        assertTrue(drawn, drawn.matches("(?s).*\\|double[^|]*…\\|.*"));
    }
}

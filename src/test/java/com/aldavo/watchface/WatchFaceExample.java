/*
 * Takes a spot report through the fetch path of the listener service and gives the resulting
 * wrapper to the watch through a second connected client, so the dial shows data from the server.
 * The face is started before the data arrives and picks it up from the data layer.
 */
package com.aldavo.watchface;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.aldavo.watchface.rest.models.SpotResponse;
import com.aldavo.watchface.utils.AldavoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Plays the Wear host: starts the watch face on a round 320x320 surface, puts a spot's report at
 * "/aldavo" as the phone does, ticks the clock and writes the dial, live and ambient, to
 * target/watch-live.png and target/watch-ambient.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceExample {

    @Test
    public void drawDial() throws Exception {
        Hosts.startServer();
        Hosts.Watch watch = new Hosts.Watch();

        final GoogleApiClient phone = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
                .addApi(Wearable.API).build();
        phone.connect();
        // A one-element array, so the callback can set a flag that the lambda below reads.
        final boolean[] sent = {false};
        // Asks the started server for spot 1111; on success the wrapper's DataMap goes where the
        // face reads it.
        AldavoListenerService.fetchSpotData(RuntimeEnvironment.getApplication(), 1111,
                new AldavoListenerService.OnGetSpotDataListener() {
                    @Override
                    public void onSpotData(List<SpotResponse> spots, Response response, AldavoWearDataWrapper wrapper) {
                        AldavoUtil.putConfigDataItem(phone, wrapper.toDataMap());
                        sent[0] = true;
                    }

                    @Override
                    public void onSpotError(RetrofitError error) {
                        // A request error is thrown again rather than dropped.
                        throw error;
                    }
                });
        // Waits on the main looper until the data has been put; the tick then draws it.
        Hosts.waitUntil(() -> sent[0]);
        watch.tick();
        watch.surface.writePng("target/watch-live.png");

        // The ambient redraw is posted, so the looper runs before the second PNG is written.
        watch.engine.onAmbientModeChanged(true);
        Hosts.idle();
        watch.surface.writePng("target/watch-ambient.png");
    }
}

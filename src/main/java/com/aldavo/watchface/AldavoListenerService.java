/*
 * Fetches surf reports for the watch. fetchSpotData calls the REST client and turns a usable first
 * result into an AldavoWearDataWrapper, while errors and empty answers go to onSpotError instead.
 * onMessageReceived parses a spot id out of a watch message, fetches that spot and stores the
 * wrapper's DataMap through AldavoUtil. It uses the client that onCreate connects and onDestroy
 * disconnects.
 */
package com.aldavo.watchface;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.aldavo.watchface.rest.models.SpotResponse;
import com.aldavo.watchface.utils.AldavoUtil;
import com.aldavo.watchface.utils.ParseUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answers the watch face's "request_spot_update/<spotId>" messages by fetching that spot's report
 * and putting it at "/aldavo".
 */
public class AldavoListenerService extends WearableListenerService {

    private static final String TAG = AldavoListenerService.class.getSimpleName();
    private static final String REQUEST_SPOT_UPDATE = "request_spot_update/";
    /** Reports in English units. */
    private static final String UNITS = "e";

    public interface OnGetSpotDataListener {
        void onSpotData(List<SpotResponse> spots, Response response, AldavoWearDataWrapper wearDataWrapper);

        void onSpotError(RetrofitError error);
    }

    private GoogleApiClient apiClient;

    /**
     * Fetches the spot's report; the listener is called on the main thread.
     */
    public static void fetchSpotData(Context context, final long spotId, final OnGetSpotDataListener listener) {
        AldavoApplication.getApi().getSpot(spotId, UNITS, "YOUR_API_KEY", new Callback<List<SpotResponse>>() {
            @Override
            public void success(List<SpotResponse> spots, Response response) {
                // Only the first SpotResponse is used. A null or empty list, or a first entry
                // flagged as an error, becomes a RetrofitError carrying an IllegalStateException
                // whose message is "No report" or the entry's own error text, so callers handle
                // transport and content failures through one path.
                if (spots == null || spots.isEmpty() || spots.get(0).isError()) {
                    String error = spots == null || spots.isEmpty() ? "No report" : spots.get(0).getError();
                    listener.onSpotError(RetrofitError.unexpectedError(response.getUrl(), new IllegalStateException(error)));
                } else {
                    listener.onSpotData(spots, response, new AldavoWearDataWrapper(spotId, spots.get(0)));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onSpotError(error);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        apiClient.connect();
    }

    @Override
    public void onDestroy() {
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(final MessageEvent messageEvent) {
        String path = messageEvent.getPath();
        // Messages on any other path are ignored.
        if (!path.startsWith(REQUEST_SPOT_UPDATE)) {
            return;
        }
        // The id is the rest of the path: "request_spot_update/1211" gives 1211, while a tail that
        // ParseUtil cannot read as a long, such as "abc", drops the message.
        Long spotId = ParseUtil.toLongOrNull(path.substring(REQUEST_SPOT_UPDATE.length()));
        if (spotId == null) {
            return;
        }
        fetchSpotData(this, spotId, new OnGetSpotDataListener() {
            @Override
            public void onSpotData(List<SpotResponse> spots, Response response, AldavoWearDataWrapper wearDataWrapper) {
                AldavoUtil.putConfigDataItem(apiClient, wearDataWrapper.toDataMap());
            }

            @Override
            public void onSpotError(RetrofitError error) {
                // A failed fetch puts nothing, so the watch's data item keeps its earlier contents
                // and only a warning is logged.
                Log.w(TAG, "No update for spot " + messageEvent.getPath(), error);
            }
        });
    }
}

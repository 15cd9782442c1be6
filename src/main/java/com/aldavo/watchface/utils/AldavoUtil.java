/*
 * Keeps the spot's report in a single data item at /aldavo. putConfigDataItem writes the given
 * DataMap there, and fetchConfigDataMap reads it back through a result callback, so a later fetch
 * sees the last map that was put.
 */
package com.aldavo.watchface.utils;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Reads and writes the spot data that the phone shares with the watch at the "/aldavo" path.
 */
public class AldavoUtil {

    public static final String PATH = "/aldavo";

    public interface FetchConfigDataMapCallback {
        /**
         * Called on the main thread with the stored data, empty when none is stored.
         */
        void onConfigDataMapFetched(DataMap config);
    }

    public static void fetchConfigDataMap(GoogleApiClient client, final FetchConfigDataMapCallback callback) {
        Uri uri = new Uri.Builder().scheme("wear").path(PATH).build();
        Wearable.DataApi.getDataItem(client, uri).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
            @Override
            public void onResult(DataApi.DataItemResult result) {
                // A missing item is reported as an empty DataMap rather than null, so callers
                // check for keys instead of checking the map itself.
                callback.onConfigDataMapFetched(result.getDataItem() != null
                        ? DataMapItem.fromDataItem(result.getDataItem()).getDataMap()
                        : new DataMap());
            }
        });
    }

    public static void putConfigDataItem(GoogleApiClient client, DataMap config) {
        PutDataMapRequest request = PutDataMapRequest.create(PATH);
        // Each put builds a fresh request at the same path, so the stored item holds only the keys
        // of the latest map.
        request.getDataMap().putAll(config);
        Wearable.DataApi.putDataItem(client, request.asPutDataRequest());
    }
}

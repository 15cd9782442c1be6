/*
 * Stand-in for the Wear data layer's DataApi (a device that is not served): keeps data items by
 * path in process and tells each added DataListener, on the main thread, of every put.
 */
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataApi {

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public interface DataItemResult {
        /** The stored item, or null when nothing is stored at the asked path. */
        DataItem getDataItem();
    }

    private final Map<String, DataItem> items = new HashMap<String, DataItem>();
    private final List<DataListener> listeners = new CopyOnWriteArrayList<DataListener>();

    DataApi() {
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        listeners.remove(listener);
    }

    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        final DataItem item;
        synchronized (items) {
            item = items.get(uri.getPath());
        }
        return new PendingResult<DataItemResult>(new DataItemResult() {
            @Override
            public DataItem getDataItem() {
                return item;
            }
        });
    }

    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        Uri uri = new Uri.Builder().scheme("wear").authority(NodeApi.PEER_NODE_ID).path(request.path).build();
        DataItem item = new DataItem(uri, request.dataMap);
        synchronized (items) {
            items.put(request.path, item);
        }
        final List<DataEvent> events = Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DataListener listener : listeners) {
                    listener.onDataChanged(new DataEventBuffer(events));
                }
            }
        });
    }
}

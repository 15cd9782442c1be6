/*
 * Stand-in for the Wear data layer's MessageApi (a device that is not served). A message to the
 * peer node goes, on the main thread, to every WearableListenerService that is alive here; its
 * payload is not carried, since no listener here reads one.
 */
package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class MessageApi {

    MessageApi() {
    }

    public void sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        if (!NodeApi.PEER_NODE_ID.equals(nodeId)) {
            return;
        }
        final MessageEvent event = new MessageEvent(path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (WearableListenerService service : WearableListenerService.alive()) {
                    service.onMessageReceived(event);
                }
            }
        });
    }
}

/*
 * Wraps the Wearable Data Layer calls this app uses. findConnectedNodes queries connected nodes on
 * an AsyncTask worker thread and reports back on the UI thread, either with one onNoNodes call or
 * with one onNodeFound call per node. sendMessage sends a one-off message and does not wait for
 * the result.
 */
package com.aldavo.watchface.utils;

import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

public class WearUtil {

    private static final String TAG = WearUtil.class.getSimpleName();

    /**
     * Find if any node is connected
     * @param withNodeListener WithNodeListener
     */
    public static void findConnectedNodes(final GoogleApiClient googleApiClient, final WithNodeListener withNodeListener) {
        new AsyncTask<Void, Void, NodeApi.GetConnectedNodesResult>() {
            @Override
            protected NodeApi.GetConnectedNodesResult doInBackground(Void... args) {
                // Runs on the worker thread because await() blocks until the node query completes.
                return fetchConnectedNodes(args);
            }

            @Override
            protected void onPostExecute(NodeApi.GetConnectedNodesResult result) {
                // Runs on the UI thread, so listener callbacks are safe to touch views.
                onConnectedNodes(result);
            }

            protected NodeApi.GetConnectedNodesResult fetchConnectedNodes(Void... args){
                return Wearable.NodeApi.getConnectedNodes(googleApiClient).await();

            }

            protected void onConnectedNodes(NodeApi.GetConnectedNodesResult result) {
                if (result.getNodes().isEmpty()) {
                    withNodeListener.onNoNodes();
                } else {
                    for (Node node : result.getNodes()) {
                        withNodeListener.onNodeFound(node);
                    }
                }
            }

        }.execute();
    }

    public static void sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {

        // The returned pending result is dropped, so callers learn nothing about delivery.
        Wearable.MessageApi.sendMessage(client, nodeId, path, data);

    }

}

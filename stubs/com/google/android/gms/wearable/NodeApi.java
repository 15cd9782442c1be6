/*
 * Stand-in for the Wear data layer's NodeApi (a device that is not served). One peer device is
 * paired; it is listed as connected while the asking client is connected.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NodeApi {

    /** The id of the one paired peer; messages sent to it reach this process's listeners. */
    public static final String PEER_NODE_ID = "peer-node";

    public static class GetConnectedNodesResult {
        private final List<Node> nodes;

        GetConnectedNodesResult(List<Node> nodes) {
            this.nodes = nodes;
        }

        public List<Node> getNodes() {
            return nodes;
        }
    }

    NodeApi() {
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        List<Node> nodes = client.isConnected()
                ? Collections.singletonList(new Node(PEER_NODE_ID))
                : new ArrayList<Node>();
        return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult(nodes));
    }
}

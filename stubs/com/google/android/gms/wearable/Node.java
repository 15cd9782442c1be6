/*
 * Stand-in for the Wear data layer's Node (a device that is not served): a connected peer.
 */
package com.google.android.gms.wearable;

public class Node {

    private final String id;

    Node(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

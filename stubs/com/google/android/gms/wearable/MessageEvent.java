/*
 * Stand-in for the Wear data layer's MessageEvent (a device that is not served).
 */
package com.google.android.gms.wearable;

public class MessageEvent {

    private final String path;

    MessageEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

/*
 * Stand-in for the Wear data layer's MessageEvent (a device that is not served).
 */
package com.google.android.gms.wearable;

public class MessageEvent {

    private final String path;
    private final byte[] data;

    MessageEvent(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }
}

/*
 * Stand-in for the Wear data layer's PutDataRequest (a device that is not served).
 */
package com.google.android.gms.wearable;

public class PutDataRequest {

    final String path;
    final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }
}

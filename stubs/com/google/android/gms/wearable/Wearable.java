/*
 * Stand-in for Google Play services' Wearable entry point (the Wear data layer, a device link
 * and host service that is not served). Its three APIs work in process: data items by path,
 * messages to live listener services and one connected peer node.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public class Wearable {

    public static final Api API = new Api();

    public static final DataApi DataApi = new DataApi();

    public static final MessageApi MessageApi = new MessageApi();

    public static final NodeApi NodeApi = new NodeApi();
}

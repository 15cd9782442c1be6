/*
 * Stand-in for Google Play services' ResultCallback (a host service that is not served).
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {

    void onResult(R result);
}

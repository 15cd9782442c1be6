/*
 * Stand-in for Google Play services' ConnectionResult (a host service that is not served): the
 * outcome of a connection, which for the stand-in's client is always a success.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}

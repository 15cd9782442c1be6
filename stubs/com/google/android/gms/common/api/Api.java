/*
 * Stand-in for Google Play services' Api token (a host service that is not served): names an API
 * that a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api {
}

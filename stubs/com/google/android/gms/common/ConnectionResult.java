package com.google.android.gms.common;

/**
 * Stand-in for Play services' connection results: the two answers GoogleApiAvailability gives.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}

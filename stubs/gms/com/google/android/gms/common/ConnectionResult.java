// Stand-in for Google Play services (play-services-gcm is not served, and Play services is an
// app on the device): only what the app calls.
package com.google.android.gms.common;

/**
 * Result codes of the Play services availability check.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}

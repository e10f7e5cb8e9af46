// stubs/: part of the plain stand-in for Google Play services' availability check.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}

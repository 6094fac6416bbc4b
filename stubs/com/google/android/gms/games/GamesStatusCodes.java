// Stands in for Google Play Games' com.google.android.gms.games.GamesStatusCodes: here the success
// code and the code given for calls made on a client that is not connected.
package com.google.android.gms.games;

public final class GamesStatusCodes {

    public static final int STATUS_OK = 0;
    public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;

    private GamesStatusCodes() {
    }
}

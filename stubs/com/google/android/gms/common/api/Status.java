// Stands in for Google Play services' com.google.android.gms.common.api.Status: here just a status
// code (0 is success, see GamesStatusCodes).
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

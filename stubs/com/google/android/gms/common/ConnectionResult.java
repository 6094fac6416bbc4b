// Stands in for Google Play services' com.google.android.gms.common.ConnectionResult: here a
// failed connection's status code and the PendingIntent (if any) that resolves it, such as a
// sign-in screen.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult {

    private final int statusCode;
    private final PendingIntent resolution;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    /** True for a failure (status code not 0) that comes with a resolution to start. */
    public boolean hasResolution() {
        return statusCode != 0 && resolution != null;
    }

    public int getErrorCode() {
        return statusCode;
    }

    /** Starts the resolution for a result; does nothing when there is none. */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (hasResolution()) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}

// Stands in for the Play Games sample helper com.google.example.games.basegameutils.BaseGameUtils:
// here resolveConnectionFailure starts a failed connection's resolution (e.g. sign-in) for a
// result, or shows the fallback message in an AlertDialog when there is nothing to start.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {

    private BaseGameUtils() {
    }

    /** Returns true when a resolution was started, and false otherwise. */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution could not be started, so the connection is simply tried again.
                client.connect();
                return false;
            }
        }
        // Always the plain fallback text here, while the real helper first tries Play services'
        // own error dialog.
        new AlertDialog.Builder(activity)
                .setMessage(fallbackErrorMessage)
                .setNeutralButton(android.R.string.ok, null)
                .show();
        return false;
    }
}

// Stands in for Google Analytics' com.google.android.gms.analytics.Tracker: here every hit and
// screen name is written to android.util.Log under the tag "Tracker" ("send {...}" and
// "screen NAME"), where a Robolectric test reads them with ShadowLog.getLogsForTag("Tracker").
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public static final String TAG = "Tracker";

    Tracker() {
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "send " + hit);
    }

    public void setScreenName(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }
}

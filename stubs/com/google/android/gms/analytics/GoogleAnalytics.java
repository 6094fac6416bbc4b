// Stands in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics: here it only
// hands out Trackers that write to android.util.Log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        // A new object per call here, while the real getInstance returns one shared instance.
        return new GoogleAnalytics();
    }

    /** The tracker's XML configuration is not read; every tracker behaves the same. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}

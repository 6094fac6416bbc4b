// Stands in for the Facebook SDK's com.facebook.FacebookSdk: here it keeps the application id and
// logs (tag "FacebookSdk") when it is initialized; nothing talks to Facebook.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private static String applicationId;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "initialized for application " + applicationId);
    }
}

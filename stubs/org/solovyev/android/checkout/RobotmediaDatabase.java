// Stand-in for the Checkout billing library's class RobotmediaDatabase: here it only tells
// whether the old Robotmedia billing database file exists in the app's database directory.
package org.solovyev.android.checkout;

import android.content.Context;

public final class RobotmediaDatabase {

    static final String NAME = "billing.db";

    private RobotmediaDatabase() {
    }

    public static boolean exists(Context context) {
        return context.getDatabasePath(NAME).exists();
    }
}

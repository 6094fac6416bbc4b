// Stands in for the Facebook SDK's com.facebook.CallbackManager: here it routes an activity result
// to the callback registered for its request code (see CallbackManagerImpl).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns true when a callback was registered for the request code and was given the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}

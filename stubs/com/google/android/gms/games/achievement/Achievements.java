// Stands in for Google Play Games' com.google.android.gms.games.achievement.Achievements: here an
// unlock is accepted (STATUS_OK) whenever the client is connected, else answered with
// STATUS_CLIENT_RECONNECT_REQUIRED.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

public class Achievements {

    public interface UpdateAchievementResult extends Result {
    }

    public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client,
            String achievementId) {
        final Status status = new Status(client.isConnected()
                ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED);
        UpdateAchievementResult result = () -> status;
        return new PendingResult<>(result);
    }
}

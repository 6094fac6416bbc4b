// Stands in for Google Play Games' com.google.android.gms.games.leaderboard.Leaderboards: here the
// leaderboard screen is an Intent with ACTION_SHOW_LEADERBOARD carrying the id in
// EXTRA_LEADERBOARD_ID, and a submitted score is accepted (STATUS_OK) whenever the client is
// connected, else answered with STATUS_CLIENT_RECONNECT_REQUIRED.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

public class Leaderboards {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public interface SubmitScoreResult extends Result {
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client,
            String leaderboardId, long score) {
        final Status status = new Status(client.isConnected()
                ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED);
        SubmitScoreResult result = () -> status;
        return new PendingResult<>(result);
    }
}

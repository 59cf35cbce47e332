// Plain stand-in for Play Games leaderboards: the app ships none, so scores go nowhere and
// there is no leaderboard screen.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    LeaderboardsClient() {
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Games.noScreen();
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Games.noScreen();
    }

    /**
     * Empty here; Play Games would post the score to the leaderboard.
     */
    public void submitScore(String leaderboardId, long score) {
    }
}

// Plain stand-in for Play Games: the game is never opened from a Play Games notification, so
// there is no activation hint.
package com.google.android.gms.games;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {
    GamesClient() {
    }

    public Task<Bundle> getActivationHint() {
        // Resolves to null whatever launched the game.
        return Tasks.forResult(null);
    }
}

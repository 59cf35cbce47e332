// Plain stand-in for Play Games achievements: the app ships none, so there is nothing to unlock
// or list, and no achievements screen.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {
    AchievementsClient() {
    }

    public Task<Intent> getAchievementsIntent() {
        return Games.noScreen();
    }

    /**
     * Does nothing here; the real client records the unlock with Play Games.
     */
    public void unlock(String id) {
    }

    public void increment(String id, int numSteps) {
    }

    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer()));
    }
}

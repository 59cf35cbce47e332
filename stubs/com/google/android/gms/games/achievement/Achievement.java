// Plain stand-in for Play Games achievements: what a loaded achievement tells (the app ships
// none, so none is ever loaded).
package com.google.android.gms.games.achievement;

public interface Achievement {
    int TYPE_INCREMENTAL = 1;
    int STATE_UNLOCKED = 0;

    String getAchievementId();

    String getName();

    String getDescription();

    int getType();

    int getState();

    int getCurrentSteps();

    int getTotalSteps();
}

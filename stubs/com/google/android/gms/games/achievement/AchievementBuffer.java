// Plain stand-in for Play Games achievements: the loaded achievements.
package com.google.android.gms.games.achievement;

import java.util.ArrayList;

public class AchievementBuffer {
    /**
     * Nothing fills this list, so every buffer is empty, while Play Games fills it with loaded
     * achievements.
     */
    private final ArrayList<Achievement> achievements = new ArrayList<>();

    public int getCount() {
        return achievements.size();
    }

    public Achievement get(int position) {
        return achievements.get(position);
    }

    public void close() {
        achievements.clear();
    }
}

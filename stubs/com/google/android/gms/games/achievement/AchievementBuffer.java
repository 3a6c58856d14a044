package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Games achievement buffer: a list of achievements that is invalid once closed.
 */
public final class AchievementBuffer {
    private List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = new ArrayList<Achievement>(achievements);
    }

    public int getCount() {
        return achievements == null ? 0 : achievements.size();
    }

    public Achievement get(int position) {
        if (achievements == null) {
            throw new IllegalStateException("AchievementBuffer is closed");
        }
        return achievements.get(position);
    }

    public void close() {
        achievements = null;
    }
}

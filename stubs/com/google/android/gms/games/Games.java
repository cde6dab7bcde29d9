// Stand-in for Google Play Games' entry point com.google.android.gms.games.Games.
// Only the Achievements API is used; it is the in-memory store in Achievements.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;

public final class Games {
    public static final Achievements Achievements = new Achievements();

    private Games() {
    }
}

// Stand-in for Google Play Games' Achievements API (com.google.android.gms.games.achievement),
// reached through Games.Achievements. An in-memory achievement store, one per GoogleApiClient
// (a null client gets a store of its own too). It knows the game's achievements, the ids
// utils/CheckAchievements works with; as on the Play Games console, the first starts revealed
// and the others hidden. unlock and reveal change the stored state; load reports every
// achievement with its current state. Results are delivered synchronously (see PendingResult).
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Achievements {

    public interface LoadAchievementsResult {
        AchievementBuffer getAchievements();
    }

    private static final String[] GAME_ACHIEVEMENT_IDS = {
            "CgkI5dbq8PoNEAIQAQ", "CgkI5dbq8PoNEAIQAg", "CgkI5dbq8PoNEAIQAw", "CgkI5dbq8PoNEAIQBA",
            "CgkI5dbq8PoNEAIQBg", "CgkI5dbq8PoNEAIQBQ", "CgkI5dbq8PoNEAIQBw", "CgkI5dbq8PoNEAIQCA",
            "CgkI5dbq8PoNEAIQCQ", "CgkI5dbq8PoNEAIQCg", "CgkI5dbq8PoNEAIQCw", "CgkI5dbq8PoNEAIQDQ",
            "CgkI5dbq8PoNEAIQDA"
    };

    private final Map<GoogleApiClient, Map<String, Integer>> stores =
            new WeakHashMap<GoogleApiClient, Map<String, Integer>>();

    private Map<String, Integer> store(GoogleApiClient client) {
        Map<String, Integer> states = stores.get(client);
        if (states == null) {
            states = new LinkedHashMap<String, Integer>();
            for (int i = 0; i < GAME_ACHIEVEMENT_IDS.length; i++) {
                states.put(GAME_ACHIEVEMENT_IDS[i],
                        i == 0 ? Achievement.STATE_REVEALED : Achievement.STATE_HIDDEN);
            }
            stores.put(client, states);
        }
        return states;
    }

    public synchronized PendingResult<LoadAchievementsResult> load(GoogleApiClient client,
                                                                   boolean forceReload) {
        final List<Achievement> loaded = new ArrayList<Achievement>();
        for (Map.Entry<String, Integer> e : store(client).entrySet()) {
            loaded.add(new Achievement(e.getKey(), e.getValue()));
        }
        final LoadAchievementsResult result = new LoadAchievementsResult() {
            final AchievementBuffer buffer = new AchievementBuffer(loaded);

            public AchievementBuffer getAchievements() {
                return buffer;
            }
        };
        return new PendingResult<LoadAchievementsResult>() {
            public void setResultCallback(ResultCallback<LoadAchievementsResult> callback) {
                callback.onResult(result);
            }
        };
    }

    public synchronized void unlock(GoogleApiClient client, String id) {
        Map<String, Integer> states = store(client);
        if (states.containsKey(id)) {
            states.put(id, Achievement.STATE_UNLOCKED);
        }
    }

    public synchronized void reveal(GoogleApiClient client, String id) {
        Map<String, Integer> states = store(client);
        Integer state = states.get(id);
        if (state != null && state == Achievement.STATE_HIDDEN) {
            states.put(id, Achievement.STATE_REVEALED);
        }
    }
}

// Stand-in for Google Analytics v3 EasyTracker (com.google.analytics.tracking.android.EasyTracker).
// Sends nothing: it only counts the activities between activityStart and activityStop and
// remembers the last one started.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
    private static EasyTracker instance;

    private int activeActivities;
    private String lastStarted;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public synchronized void activityStart(Activity activity) {
        activeActivities++;
        lastStarted = activity.getClass().getName();
    }

    public synchronized void activityStop(Activity activity) {
        if (activeActivities > 0) {
            activeActivities--;
        }
    }
}

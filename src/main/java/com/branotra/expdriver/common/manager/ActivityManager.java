/*
 * Keeps one shared list of the app's live activities, created eagerly, so code can close all of
 * them or all but one.
 */
package com.branotra.expdriver.common.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内 Activity 栈管理。
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Adding an activity that is already listed does nothing, so the list holds no duplicates.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 移出栈（在 onDestroy 中调用）
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束除 keep 以外的所有 Activity
     */
    public void finishActivitys(Activity keep) {
        // Iterates over a copy because entries are removed from the list inside the loop. keep is
        // compared by identity and stays listed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared right after the finish calls, so the list is empty before the activities' own
        // onDestroy runs.
        activities.clear();
    }
}

/*
 * Routes badge updates and clears to BadgeManage with whatever context badgeContext finds at the
 * moment of each call; no context is cached between calls.
 */
package com.dorratro.doctor.badge;

import android.app.Activity;
import android.content.Context;

import com.dorratro.doctor.application.BaseApplication;

import java.util.List;

/**
 * Sets or clears the launcher badge without a Context of its own: it uses the newest live activity
 * (Xiaomi and Oppo badges need one) and falls back to the application context.
 */
public class AppBadgeHelper {

    public static void setCount(int count) {
        BadgeManage.addBadgerNum(badgeContext(), count);
    }

    public static void removeCount() {
        BadgeManage.badgerRemoveAll(badgeContext());
    }

    private static Context badgeContext() {
        List<Activity> activities = BaseApplication.getActivities();
        // Walks from the end of the list, so with activities [A, B] where B is finishing, A is
        // returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        // Also reached when the activity list is empty.
        return BaseApplication.appContext;
    }
}

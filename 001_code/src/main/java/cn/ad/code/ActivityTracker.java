/*
 * Keeps a list of live activities through one application-wide lifecycle callback and picks the
 * first usable one as the top activity. initialize finds the Application, either from the given
 * context or through ActivityThread by reflection, then registers the shared callback and sets a
 * flag so later calls skip the work. findTopActivity reads the callback's activity list. When that
 * list is empty, it first fills it by reflecting over ActivityThread's activity records, putting
 * the record that is not paused first. Entries that are null, finishing or destroyed are skipped.
 */
package cn.ad.code;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityTracker {
    /**
     * Shared between initialize, which registers it, and findTopActivity, which reads and seeds
     * its activities list.
     */
    public static final LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();
    /**
     * Checked and then set in two separate steps, so it guards against repeated setup but is not a
     * single atomic claim.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void initialize(Context context) {
        if (!initialized.get()) {
            Application app;
            if (context instanceof Application) {
                app = (Application) context;
            } else {
                // Reached only when the context is not the Application itself. A null application
                // or any reflection failure ends in the same NullPointerException message.
                try {
                    Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                    Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                    Object application = activityThreadClass.getMethod("getApplication").invoke(activityThread);
                    if (application == null) {
                        throw new NullPointerException("u should init first");
                    }
                    app = (Application) application;
                } catch (Exception e) {
                    throw new NullPointerException("u should init first");
                }
            }
            // Removing the callback before adding it keeps a repeated call from registering the
            // same callback object twice.
            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            initialized.set(true);
        }
    }

    public static Activity findTopActivity() {
        if (ActivityTracker.lifecycleCallbacks.activities.isEmpty()) {
            // Nothing tracked yet: fill the list from ActivityThread's internal records.
            ActivityTracker.lifecycleCallbacks.activities.addAll(findActivities());
        }
        // Looping over a copy means changes that the lifecycle callbacks make to the shared list
        // during the loop do not affect this iteration.
        List<Activity> activities = new LinkedList<>(ActivityTracker.lifecycleCallbacks.activities);
        // The result is the first valid entry in list order. It is null when every entry is
        // invalid or when the list stays empty after seeding.
        for (Activity activity : activities) {
            if (isActivityInvalid(activity)) {
                continue;
            }

            return activity;
        }

        return null;
    }

    public static Activity getTopActivity() {
        return findTopActivity();
    }

    public static boolean isActivityInvalid(Activity activity) {
        // isDestroyed exists only from API 17, so on older versions only null and finishing are
        // checked. The && binds tighter than ||, so the version test guards only the isDestroyed
        // call.
        return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * Records are read in map iteration order. Before a non-paused record is found, paused ones go
     * to the front. After one is found, every later record goes to the front, and the non-paused
     * one is placed at the head at the end. Example: A paused, B running, C gives [A], then [C,
     * A], then [B, C, A].
     */
    private static LinkedList<Activity> findActivities() {
        LinkedList<Activity> list = new LinkedList<>();
        Object activityThread = getActivityThread();
        if (activityThread != null) {
            Activity topActivity = null;
            try {
                Field activitiesField = activityThread.getClass().getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Object activities = activitiesField.get(activityThread);

                if (activities instanceof Map) {
                    Map activitiesMap = (Map) activities;
                    for (Object activityRecord : activitiesMap.values()) {
                        Class activityRecordClass = activityRecord.getClass();
                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        // The activity field may hold null. Such entries are still added and later
                        // rejected by isActivityInvalid.
                        Activity activity = (Activity) activityField.get(activityRecord);
                        if (topActivity == null) {
                            Field pausedField = activityRecordClass.getDeclaredField("paused");
                            pausedField.setAccessible(true);
                            if (pausedField.getBoolean(activityRecord)) {
                                list.addFirst(activity);
                            } else {
                                topActivity = activity;
                            }
                        } else {
                            list.addFirst(activity);
                        }
                    }
                }
            } catch (Exception e) {
                String message = "getActivitiesByReflect: ";
                message += e.getMessage();
            }

            // The top activity is added even if reflection failed partway through, so a partial
            // list can still have a head.
            if (topActivity != null) {
                list.addFirst(topActivity);
            }
        }

        return list;
    }

    /**
     * Tries the static sCurrentActivityThread field first and falls back to
     * currentActivityThread(). Returns null if both fail, which leaves findActivities with an
     * empty list.
     */
    private static Object getActivityThread() {
        Object activityThread = null;
        try {
            Field currentField = Class.forName("android.app.ActivityThread")
                    .getDeclaredField("sCurrentActivityThread");
            currentField.setAccessible(true);
            activityThread = currentField.get(null);
        } catch (Exception e) {
        }

        if (activityThread == null) {
            try {
                activityThread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            } catch (Exception e) {
            }
        }

        return activityThread;
    }
}

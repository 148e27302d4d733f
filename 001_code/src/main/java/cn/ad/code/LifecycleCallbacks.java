/*
 * The list is ordered by the latest creation or resume, so its first element is the activity most
 * recently created or resumed. A destroyed activity is removed from it.
 */
package cn.ad.code;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/** Keeps the living activities, the one in front first; a resume lets the fix see an awaited install. */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final LinkedList<Activity> activities = new LinkedList<>();

    private void toFront(Activity activity) {
        // Removing first keeps each activity in the list only once.
        activities.remove(activity);
        activities.addFirst(activity);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        toFront(activity);
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        toFront(activity);
        // Without a controller, a resume only reorders the list.
        if (AdxFixRegistry.INSTANCE.controller != null) {
            AdxFixRegistry.INSTANCE.controller.doInstallMonitorResume();
        }
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}

/*
 * Holds an Activity weakly; getActivity returns it, or null once it has been collected.
 */
package cn.ad.code;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityRef extends WeakReference<Activity> {
    public ActivityRef(Activity activity) {
        super(activity);
    }

    public Activity getActivity() {
        return get();
    }
}

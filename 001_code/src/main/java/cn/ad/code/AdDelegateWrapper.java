/*
 * Forwards each host lifecycle call unchanged to the wrapped ActivityLifecycle, in the order the
 * host makes them, so the plug-in's screen sees the host's sequence.
 */
package cn.ad.code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jy.ad.sdk.activity.AdDelegate;

/** The host's AdDelegate over the plug-in's ActivityLifecycle. */
public class AdDelegateWrapper implements AdDelegate {
    public final ActivityLifecycle lifecycle;

    public AdDelegateWrapper(ActivityLifecycle lifecycle) {
        // Set once; a null lifecycle makes every forwarded call throw NullPointerException.
        this.lifecycle = lifecycle;
    }

    public void setActivity(Activity activity) {
        lifecycle.setActivity(activity);
    }

    public void onBeforeCreate(Bundle savedInstanceState, Intent intent) {
        lifecycle.onBeforeCreate(savedInstanceState, intent);
    }

    public void onAfterCreate(Bundle savedInstanceState, Intent intent) {
        lifecycle.onAfterCreate(savedInstanceState, intent);
    }

    public void onResume() {
        lifecycle.onResume();
    }

    public void onPause() {
        lifecycle.onPause();
    }

    public void onStop() {
        lifecycle.onStop();
    }

    public void onDestroy() {
        lifecycle.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        lifecycle.onSaveInstanceState(outState);
    }

    public boolean onBackPressed() {
        // The lifecycle's answer is returned as is, so it alone decides whether back was consumed.
        return lifecycle.onBackPressed();
    }
}

/*
 * Drives a full-screen ad activity's lifecycle for an AdController. The activity must be supplied
 * through setActivity before the create callbacks run. onBeforeCreate removes the title and makes
 * the window fullscreen; onAfterCreate locks portrait, reads the request id from the launching
 * intent and starts the controller. If anything in that start throws, loadFailed is set, the
 * listener registered for the id receives a load error, and the id's entries in the registry's
 * listener, ad and config caches are removed before the activity finishes. Pause, stop and destroy
 * halt the controller's handler messages and player, and destroy also clears the same three cache
 * entries.
 */
package cn.ad.code;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

public class AdActivityDelegate implements ActivityLifecycle {
    public final AdController controller;
    public Activity activity;
    /**
     * Set only when the start in onAfterCreate throws; from then on onBackPressed returns false.
     */
    public boolean loadFailed;

    public AdActivityDelegate() {
        this.controller = new AdController();
        loadFailed = false;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState, Intent intent) {
        // Declared outside the try so the catch block can use whatever id was read before the
        // failure.
        String requestId = null;

        try {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            requestId = activity.getIntent().getStringExtra(IntentKeys.EXTRA_REQUEST_ID);
            // A missing or empty request id leaves nothing to show, so the activity closes without
            // starting the controller.
            if (controller == null || TextUtils.isEmpty(requestId)) {
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            controller.start(activity, requestId, savedInstanceState);
        } catch (Exception e) {
            loadFailed = true;
            // Cleanup has its own try so a failure while notifying or clearing caches cannot stop
            // the finish below.
            try {
                // Only an id that was actually read can key the listener and the caches; if
                // reading the intent threw, the id is still null and this step is skipped.
                if (!TextUtils.isEmpty(requestId)) {
                    if (AdPluginRegistry.getListener(requestId) != null) {
                        AdPluginRegistry.getListener(requestId).onError(1, ErrorCode.REWARD_VIDEO_STEP_LOAD_ERROR.code, ErrorCode.REWARD_VIDEO_STEP_LOAD_ERROR.message);
                    }
                    if (AdPluginRegistry.listenerCache != null) {
                        AdPluginRegistry.listenerCache.remove(requestId);
                    }
                    if (AdPluginRegistry.adCache != null) {
                        AdPluginRegistry.adCache.remove(requestId);
                    }
                    if (AdPluginRegistry.configCache != null) {
                        AdPluginRegistry.configCache.remove(requestId);
                    }
                }
            } catch (Exception e2) {
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true while the load has not failed and false after a failure; what the value
        // means is up to the caller of this interface method.
        return !this.loadFailed;
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState, Intent intent) {
        try {
            if (activity != null) {
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            // Uses the id held by the controller, so the caches are cleared for the request the
            // controller was started with.
            if (!TextUtils.isEmpty(controller.requestId)) {
                if (AdPluginRegistry.listenerCache != null) {
                    AdPluginRegistry.listenerCache.remove(controller.requestId);
                }
                if (AdPluginRegistry.adCache != null) {
                    AdPluginRegistry.adCache.remove(controller.requestId);
                }
                if (AdPluginRegistry.configCache != null) {
                    AdPluginRegistry.configCache.remove(controller.requestId);
                }
            }
            if (controller.handler != null) {
                // Passing null removes every pending callback and message, not just message 1 as
                // onPause and onStop do.
                controller.handler.removeCallbacksAndMessages(null);
            }
            try {
                if (controller.player != null) {
                    controller.player.release();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPause() {
        if (controller != null) {
            if (controller.handler != null) {
                // Only message code 1 is dropped, so other queued work survives a pause; onResume
                // hands control back through the controller's resume.
                controller.handler.removeMessages(1);
            }
            if (controller.player != null) {
                controller.player.pause();
            }
        }
    }

    @Override
    public void onResume() {
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (controller != null) {
            if (outState != null) {
                // Writes a "Final" flag whenever a controller exists; nothing in this class reads
                // it back.
                outState.putBoolean("Final", true);
            }
        }
    }

    @Override
    public void onStop() {
        if (controller != null && controller.handler != null) {
            controller.handler.removeMessages(1);
        }
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

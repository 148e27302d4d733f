package cn.ad.code;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

public class AdActivityDelegate implements ActivityLifecycle {
    public final AdController adManager;
    public Activity activity;
    public boolean loadFailed;

    public AdActivityDelegate() {
        this.adManager = new AdController();
        loadFailed = false;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState, Intent intent) {
        String str = null;

        try {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            str = activity.getIntent().getStringExtra(IntentKeys.EXTRA_REQUEST_ID);
            if (adManager == null || TextUtils.isEmpty(str)) {
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            adManager.start(activity, str, savedInstanceState);
        } catch (Exception e) {
            loadFailed = true;
            try {
                if (!TextUtils.isEmpty(str)) {
                    if (AdPluginRegistry.getListener(str) != null) {
                        AdPluginRegistry.getListener(str).onError(1, ErrorCode.REWARD_VIDEO_STEP_LOAD_ERROR.code, ErrorCode.REWARD_VIDEO_STEP_LOAD_ERROR.message);
                    }
                    if (AdPluginRegistry.listenerCache != null) {
                        AdPluginRegistry.listenerCache.remove(str);
                    }
                    if (AdPluginRegistry.adCache != null) {
                        AdPluginRegistry.adCache.remove(str);
                    }
                    if (AdPluginRegistry.configCache != null) {
                        AdPluginRegistry.configCache.remove(str);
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
        if (adManager != null) {
            if (!TextUtils.isEmpty(adManager.requestId)) {
                if (AdPluginRegistry.listenerCache != null) {
                    AdPluginRegistry.listenerCache.remove(adManager.requestId);
                }
                if (AdPluginRegistry.adCache != null) {
                    AdPluginRegistry.adCache.remove(adManager.requestId);
                }
                if (AdPluginRegistry.configCache != null) {
                    AdPluginRegistry.configCache.remove(adManager.requestId);
                }
            }
            if (adManager.handler != null) {
                adManager.handler.removeCallbacksAndMessages(null);
            }
            try {
                if (adManager.player != null) {
                    adManager.player.release();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPause() {
        if (adManager != null) {
            if (adManager.handler != null) {
                adManager.handler.removeMessages(1);
            }
            if (adManager.player != null) {
                adManager.player.pause();
            }
        }
    }

    @Override
    public void onResume() {
        if (adManager != null) {
            adManager.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (adManager != null) {
            if (outState != null) {
                outState.putBoolean("Final", true);
            }
        }
    }

    @Override
    public void onStop() {
        if (adManager != null && adManager.handler != null) {
            adManager.handler.removeMessages(1);
        }
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

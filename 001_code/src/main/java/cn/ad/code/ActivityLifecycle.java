package cn.ad.code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** What an ad screen of the plug-in does in each step of the host's activity. */
public interface ActivityLifecycle {
    void setActivity(Activity activity);

    void onBeforeCreate(Bundle savedInstanceState, Intent intent);

    void onAfterCreate(Bundle savedInstanceState, Intent intent);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    boolean onBackPressed();
}

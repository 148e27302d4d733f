// Stand-in for the ad host (cn.jy.ad.sdk, not served): what the plug-in does in each step of the host's ad activity.
package cn.jy.ad.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface AdDelegate {
    void setActivity(Activity activity);

    void onBeforeCreate(Bundle savedInstanceState, Intent intent);

    void onAfterCreate(Bundle savedInstanceState, Intent intent);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /** True when the plug-in keeps the back press from closing the screen. */
    boolean onBackPressed();
}

// Stand-in for the ad host (cn.jy.ad.sdk, not served): the ad screen, hosting the plug-in's AdDelegate.
package cn.jy.ad.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class ADActivity extends Activity {
    /** The plug-in's entry class, loaded by name as the host loads a plug-in. */
    public static final String PLUGIN_ENTRY = "cn.ad.code.Jyadfy";

    protected AdDelegate delegate;

    /** The plug-in's delegate: Jyadfy.getAdDelegate(), or getAdDelegate(adType) for an ad type of 0 or more. */
    protected AdDelegate createDelegate(int adType) {
        try {
            Class<?> entry = Class.forName(PLUGIN_ENTRY);
            return (AdDelegate) (adType < 0 ? entry.getMethod("getAdDelegate").invoke(null)
                    : entry.getMethod("getAdDelegate", int.class).invoke(null, adType));
        } catch (Exception e) {
            return null;
        }
    }

    protected int adType() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        delegate = createDelegate(adType());
        if (delegate != null) {
            delegate.setActivity(this);
            delegate.onBeforeCreate(savedInstanceState, getIntent());
        }
        super.onCreate(savedInstanceState);
        if (delegate != null) {
            delegate.onAfterCreate(savedInstanceState, getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onBackPressed() {
        if (delegate == null || !delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

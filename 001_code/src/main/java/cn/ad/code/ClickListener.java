/*
 * Told of a click on an ad view, along with whether it is pending.
 */
package cn.ad.code;

import android.view.View;

public interface ClickListener {
    void onAdClick(View view, boolean pending);
}

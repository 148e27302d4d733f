/*
 * Receives a touch event along with the view it hit.
 */
package cn.ad.code;

import android.view.MotionEvent;
import android.view.View;

public interface TouchListener {
    boolean onTouch(MotionEvent event, View view);
}

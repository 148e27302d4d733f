/*
 * Stores the last touch coordinates, relative to the touched view, into the target and always
 * returns false; a null event leaves the previous values in place.
 */
package cn.ad.code;

import android.view.MotionEvent;
import android.view.View;

public class TouchPositionListener implements TouchListener {
    public final TouchTarget target;

    public TouchPositionListener(TouchTarget target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(MotionEvent event, View view) {
        if (event != null) {
            target.touchX = event.getX();
            target.touchY = event.getY();
        }
        return false;
    }
}

/*
 * Records where and when a touch starts and ends on an ad view into the host's current
 * TouchRecord, without consuming the event.
 */
package cn.ad.code;

import android.view.MotionEvent;
import android.view.View;

public class TouchPositionTracker implements TouchListener {
    public final AdViewHost adViewHost;

    public TouchPositionTracker(AdViewHost adViewHost) {
        this.adViewHost = adViewHost;
    }

    @Override
    public boolean onTouch(MotionEvent motionEvent, View view) {
        try {
            // Only down and up actions are handled; move, cancel and every other action fall
            // through unchanged.
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // getX and getY are relative to the touched view, while the raw values are
                    // screen coordinates. All of them are truncated to int.
                    int downX = (int) motionEvent.getX();
                    int downY = (int) motionEvent.getY();
                    // The record is read from the host on every event. When it is null, the
                    // coordinates are computed but discarded.
                    TouchRecord downRecord = adViewHost.touchRecord;
                    if (downRecord != null) {
                        downRecord.downRawX = (int) motionEvent.getRawX();
                        downRecord.downRawY = (int) motionEvent.getRawY();
                        downRecord.downX = downX;
                        downRecord.downY = downY;
                        // Wall-clock milliseconds, so subtracting downTime from upTime gives the
                        // press length: 1000 and 1120 give 120 ms.
                        downRecord.downTime = System.currentTimeMillis();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = (int) motionEvent.getX();
                    int upY = (int) motionEvent.getY();
                    TouchRecord upRecord = adViewHost.touchRecord;
                    if (upRecord != null) {
                        upRecord.upRawX = (int) motionEvent.getRawX();
                        upRecord.upRawY = (int) motionEvent.getRawY();
                        upRecord.upX = upX;
                        upRecord.upY = upY;
                        upRecord.upTime = System.currentTimeMillis();
                    }
                    break;
            }
        } catch (Exception e) {

        }

        // Returning false leaves the event to other handlers, so recording never blocks normal
        // clicks.
        return false;
    }
}

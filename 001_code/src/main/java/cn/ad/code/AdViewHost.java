package cn.ad.code;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The ad's view: each touch on it goes to its touch listener before its children. */
public class AdViewHost extends FrameLayout {
    public final TouchRecord touchRecord = new TouchRecord();
    public TouchListener touchListener;

    public AdViewHost(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(ev, this);
        }
        return super.dispatchTouchEvent(ev);
    }
}

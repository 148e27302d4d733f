/*
 * Base for touch sources that keep down and up coordinates plus a view's size. measureView reads
 * the laid-out size and, when both are zero, measures the view once without constraints.
 */
package cn.ad.code;

import android.view.View;

public abstract class TouchMeasureView implements TouchSource {
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public int width;
    public int height;
    public boolean measured = false;

    public void measureView(View view) {
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
            if (width == 0 && height == 0 && !this.measured) {
                this.measured = true;
                // measure(0, 0) passes unspecified specs, so the view reports its desired size;
                // the measured flag limits this to the first zero-sized call.
                view.measure(0, 0);
                width = view.getMeasuredWidth();
                height = view.getMeasuredHeight();
            }
        }
    }
}

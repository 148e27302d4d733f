/*
 * Base for bind and unbind callbacks tied to a view that is held only weakly, so the listener does
 * not keep the view alive.
 */
package cn.ad.code;

import android.view.View;

import java.lang.ref.WeakReference;

public abstract class ViewAttachListener {

    public final WeakReference<View> viewRef;

    public ViewAttachListener(View view) {
        viewRef = new WeakReference<>(view);
    }

    public abstract void onBind(View view);

    public abstract void onUnbind(View view);
}

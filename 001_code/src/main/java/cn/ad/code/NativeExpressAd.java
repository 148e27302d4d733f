/*
 * A native express ad that exposes its view, a render trigger and destroy.
 */
package cn.ad.code;

import android.view.View;

public interface NativeExpressAd {
    View getNativeExpressView();

    void render();

    void destroy();
}

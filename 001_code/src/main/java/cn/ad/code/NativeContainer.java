/*
 * Supplies a container view that ServedNativeAd makes clickable when non-null.
 */
package cn.ad.code;

import android.view.View;

public interface NativeContainer {
    View getContainerView();
}

/*
 * Told the Bitmap that an image load delivers.
 */
package cn.ad.code;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}

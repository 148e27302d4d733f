/*
 * Passes a loaded bitmap to ImageLoader.handleBitmap together with the owning loader and the
 * caller's callback. It reports false to the callback when the bitmap is null or when handling
 * throws.
 */
package cn.ad.code;

import android.graphics.Bitmap;

public class ImageLoadCallback implements BitmapCallback {
    public final ImageLoader owner;
    public final ImageCallback callback;

    public ImageLoadCallback(final ImageLoader loader, final ImageCallback callback) {
        owner = loader;
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                ImageLoader.handleBitmap(owner, bitmap, callback);
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } else if (callback != null) {
            try {
                callback.onResult(false);
            } catch (Throwable e) {
                callback.onResult(false);
            }
        }
    }
}

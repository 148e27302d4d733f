/*
 * The image is downloaded and decoded on ThreadPools' executor with a 15-second timeout. The
 * result, null on any failure, is posted back to the main looper, so ImageLoadCallback runs on the
 * main thread.
 */
package cn.ad.code;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;

/** Loads an ad's image from its URL into a view, off the main thread; the callback hears if it showed. */
public class ImageLoader {
    public final ImageView view;

    public ImageLoader(ImageView view) {
        this.view = view;
    }

    public void load(final String url, ImageCallback callback) {
        final BitmapCallback done = new ImageLoadCallback(this, callback);
        // Bound to the main looper whatever thread calls load, so load may be called from any
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPools.executor().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = HttpUtils.openConnection(url, 15000).getConnection().getInputStream()) {
                    // decodeStream returns null for data it cannot decode.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignore) {
                }
                final Bitmap loaded = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        done.onBitmapLoaded(loaded);
                    }
                });
            }
        });
    }

    public static void handleBitmap(ImageLoader loader, Bitmap bitmap, ImageCallback callback) {
        // setImageBitmap with null clears the view; the callback hears true either way.
        loader.view.setImageBitmap(bitmap);
        if (callback != null) {
            callback.onResult(true);
        }
    }
}

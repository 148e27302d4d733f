// Stand-in for the PictureSelector library's names that the app uses (served versions hold other names): shows an item.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}

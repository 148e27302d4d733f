// Stand-in for the PictureSelector library's names that the app uses (served versions hold other names): a kind of media.
package com.luck.picture.lib.config;

import android.net.Uri;
import android.provider.MediaStore;

public enum MediaType {
    IMAGE(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

    /** Where the device's media of this kind are listed. */
    public final Uri uri;

    MediaType(Uri uri) {
        this.uri = uri;
    }
}

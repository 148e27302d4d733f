// Stand-in for the PictureSelector library's names that the app uses (served versions hold other names): one picked item.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String mimeType;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    /** The item's content URI. */
    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "LocalMedia{path=" + path + ", mimeType=" + mimeType + "}";
    }
}

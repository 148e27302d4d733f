/*
 * Events in a download's life: start, completion with the file's uri, and install.
 */
package cn.ad.code;

import android.net.Uri;

public interface DownloadListener {
    void onDownloadStart(String path);

    void onDownloadComplete(String url, Uri uri);

    void onInstalled(String url);
}

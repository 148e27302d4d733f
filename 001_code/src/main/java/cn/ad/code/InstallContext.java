/*
 * Holds the context that DownloadResultCallback sets when a download completes.
 */
package cn.ad.code;

import android.content.Context;

public class InstallContext {
    public static final InstallContext INSTANCE = new InstallContext();
    public Context current;
}

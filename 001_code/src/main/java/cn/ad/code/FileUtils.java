package cn.ad.code;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/** The file of a finished download, and its install. */
public class FileUtils {
    /** The file uri of a successful download whose file is still there; else null. */
    public static Uri getDownloadUri(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor c = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (c != null && c.moveToFirst()
                    && c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String local = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                Uri uri = local == null ? null : Uri.parse(local);
                if (uri != null && uri.getPath() != null && new File(uri.getPath()).exists()) {
                    return uri;
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /** Opens the package installer on the file, given as a content uri of the host's file provider. */
    public static void installApk(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme()) && !TextUtils.isEmpty(AdPluginRegistry.fileProviderAuthority)) {
            uri = new Uri.Builder().scheme("content").authority(AdPluginRegistry.fileProviderAuthority).path(uri.getPath()).build();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
}

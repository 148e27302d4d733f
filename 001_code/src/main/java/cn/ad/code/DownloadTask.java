/*
 * Drives a single APK download through a state field: 0 idle, 1 downloading, 2 downloaded, 3
 * installed, as the field comment gives. startDownload enqueues the url through AdPluginRegistry,
 * registers a DownloadReceiver for the system download-complete broadcast and records itself in
 * DownloadTracker; later calls on the same task show a toast, reinstall the file or launch the
 * installed app depending on state. The receiver is given this task as its listener:
 * onDownloadComplete installs the APK, and onInstalled unregisters the receiver and removes and
 * releases the task stored under this url in DownloadTaskManager. Each event is also forwarded to
 * an optional listener.
 */
package cn.ad.code;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class DownloadTask implements DownloadListener {
    public int state = 0; //1下载中 2下载完成 3已安装
    public long downloadId = -1L;
    public final long startTime;
    public WeakReference weakRef;
    public DownloadReceiver receiver;
    public DownloadListener listener;
    /**
     * Held as the application context so an Activity is not kept alive; stays null when a null
     * context is passed, and startDownload then does nothing.
     */
    public Context context;
    public String url;
    public String title;
    public String desc;
    /**
     * Passed to the receiver, the tracker record and the listener; it is never assigned in this
     * class, so callers set it before startDownload.
     */
    public String filePath;

    public DownloadTask(Context context) {
        this.startTime = System.currentTimeMillis();
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    // 下载完成，开始安装
    @Override
    public void onDownloadComplete(String url, Uri uri) {
        // State is set to 2 before installing, so a repeated startDownload goes to the reinstall
        // branch instead of enqueuing again.
        this.state = 2;
        // Overwrites the shared static record with this task, the current elapsedRealtime and the
        // url, replacing whatever another task stored there.
        DownloadRecord record = DownloadTracker.record;
        record.owner = this;
        record.info.startTime = SystemClock.elapsedRealtime();
        record.info.url = url;

        FileUtils.installApk(context, uri);

        if (listener != null) {
            listener.onDownloadComplete(url, uri);
        }

    }

    @Override
    public void onInstalled(String url) {
        this.state = 3;
        DownloadReceiver receiver = this.receiver;
        if (receiver != null) {
            Context context = this.context;

            try {
                // The flag avoids a second unregisterReceiver call, which Android rejects with
                // IllegalArgumentException; if unregistering throws, the flag is reset so release
                // can try again.
                if (!receiver.unregistered) {
                    receiver.unregistered = true;
                    context.unregisterReceiver(receiver);
                }
            } catch (Exception e) {
                receiver.unregistered = false;
            }
        }

        if (this.listener != null) {
            this.listener.onInstalled(url);
        }

        // prepare runs before the map is read; the map may still be null, which is checked below.
        DownloadTaskManager manager = DownloadTaskManager.getInstance();
        String taskUrl = this.url;
        manager.prepare();
        if (!TextUtils.isEmpty(taskUrl)) {
            ConcurrentHashMap tasks = manager.tasks;
            if (tasks != null && tasks.containsKey(taskUrl)) {
                // The removed task can be this very instance, in which case release clears its own
                // receiver, listener and weak reference.
                DownloadTask task = manager.tasks.remove(taskUrl);
                if (task != null) {
                    task.release();
                }
            }
        }
    }

    @Override
    public void onDownloadStart(String path) {
    }

    public void startDownload(String url) {
        try {
            this.url = url;
            if (this.context != null && !TextUtils.isEmpty(url)) {
                int state = this.state;
                // Only state 0, or any value other than 1 to 3, starts a new download; states 1 to
                // 3 take the else branch.
                if (state != 1 && state != 2 && state != 3) {
                    long newDownloadId = AdPluginRegistry.enqueueDownload(this.context, url, this.title, this.desc);
                    this.downloadId = newDownloadId;
                    // A non-positive id means enqueueing failed: state stays as it was, no
                    // receiver, toast or listener call happens, but downloadId keeps the failed
                    // value.
                    if (newDownloadId > 0) {
                        // The receiver and tracker record are set up once per task; on a later
                        // download after a reset the existing receiver is reused and only its
                        // downloadId is updated below.
                        if (this.receiver == null) {
                            this.receiver = new DownloadReceiver(this.downloadId, this.filePath, this);
                            Context context = this.context;
                            try {
                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                                // Registration failures are swallowed, so a task can still reach
                                // state 1 without a registered receiver.
                                context.registerReceiver(this.receiver, intentFilter);
                            } catch (Exception e) {
                            }

                            DownloadRecord record = DownloadTracker.record;
                            String path = this.filePath;
                            record.info.startTime = SystemClock.elapsedRealtime();
                            record.info.url = path;
                            record.owner = this;
                        }

                        if (this.receiver != null) {
                            this.receiver.downloadId = this.downloadId;
                        }

                        if (listener != null) {
                            listener.onDownloadStart(this.filePath);
                        }
                        // 开始下载
                        Toast.makeText(this.context, "开始下载", Toast.LENGTH_LONG).show();

                        // State becomes 1 only after the listener call and toast, so an exception
                        // in either leaves state at 0 and the outer catch swallows it.
                        this.state = 1;
                    }
                } else {
                    Context context = this.context;
                    if (context != null) {
                        if (state == 1) {
                            Toast.makeText(context, "正在下载", Toast.LENGTH_LONG).show();
                        } else if (state == 2) {
                            // A null uri resets state to 0 and re-enters startDownload, which then
                            // enqueues a fresh download for the same url; the recursion goes only
                            // one level deep because state is no longer 2.
                            Uri uri = FileUtils.getDownloadUri(context, this.downloadId);
                            if (uri == null) {
                                this.state = 0;
                                startDownload(url);
                            } else {
                                DownloadRecord record = DownloadTracker.record;
                                String path = this.filePath;
                                record.owner = this;
                                record.info.startTime = SystemClock.elapsedRealtime();
                                record.info.url = path;

                                FileUtils.installApk(this.context, uri);
                            }
                        } else if (state == 3) {
                            // 已安装：从 APK 中读取包名并启动应用
                            String packageName = null;
                            try {
                                // The package name is read from the downloaded archive, so a
                                // missing or unreadable file leaves packageName null and nothing
                                // is launched.
                                Uri apkUri = AdPluginRegistry.getDownloadedFileUri(context, this.downloadId);
                                if (apkUri != null && apkUri.getPath() != null) {
                                    String apkPath = apkUri.getPath();
                                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath,
                                            PackageManager.GET_ACTIVITIES);
                                    if (packageInfo != null) {
                                        packageName = packageInfo.packageName;
                                    }
                                }
                            } catch (Exception e) {
                                packageName = null;
                            }
                            Context launchContext = this.context;
                            if (launchContext != null && packageName != null) {
                                try {
                                    PackageManager packageManager = launchContext.getPackageManager();
                                    Intent launcherQuery = new Intent(Intent.ACTION_MAIN);
                                    launcherQuery.setPackage(packageName);
                                    launcherQuery.addCategory(Intent.CATEGORY_LAUNCHER);
                                    // Resolving the launcher activity first means a package
                                    // without a MAIN/LAUNCHER activity is skipped rather than
                                    // started with an unresolved intent.
                                    ResolveInfo info = packageManager.resolveActivity(launcherQuery, 0);
                                    if (info != null) {
                                        Intent launchIntent = new Intent();
                                        launchIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                                        // FLAG_ACTIVITY_NEW_TASK is needed because this context is
                                        // the application context, not an Activity.
                                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        launchContext.startActivity(launchIntent);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
        }

    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Unregisters the receiver with the same guarded logic as onInstalled, then drops receiver,
     * listener and weak reference; state, url and downloadId are left as they are.
     */
    public void release() {
        try {
            DownloadReceiver receiver = this.receiver;
            if (receiver != null) {
                Context context = this.context;

                try {
                    if (!receiver.unregistered) {
                        receiver.unregistered = true;
                        context.unregisterReceiver(receiver);
                    }
                } catch (Exception e) {
                    receiver.unregistered = false;
                }
            }

            this.receiver = null;
            this.listener = null;
            this.weakRef = null;
        } catch (Exception e) {
        }
    }
}

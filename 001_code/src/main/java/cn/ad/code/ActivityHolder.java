/*
 * Shows confirm dialogs for a clicked ad over the activity held weakly in activityRef, which must
 * be set before a show call or nothing appears. Both confirms go through show: the positive button
 * runs a ClickHandler built from the callback, and the dismiss listener tells the close listener.
 * Only the download confirm passes downloadDialogListener, so only it reports a close.
 */
package cn.ad.code;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

/** The activity of a clicked ad, and the dialogs that confirm a click before it leaves the host. */
public class ActivityHolder {
    public final AdData adData;
    public WeakReference<Activity> activityRef;
    /** Told when the download confirm closes: a feed ad's download-dialog listener. */
    public DialogCloseListener downloadDialogListener;

    public ActivityHolder(AdData adData) {
        this.adData = adData;
    }

    public void showConfirm(View view, ViewAttachListener callback) {
        show("即将打开第三方应用", callback, null);
    }

    public void showDownloadConfirm(View view, ViewAttachListener callback) {
        // When adData.appName is null or empty, a fixed generic word takes its place in the
        // message.
        show("确认下载" + (TextUtils.isEmpty(adData.appName) ? "应用" : adData.appName) + "？", callback, downloadDialogListener);
    }

    private void show(String message, ViewAttachListener callback, final DialogCloseListener closeListener) {
        // A null or cleared reference, or a finishing activity, returns without a dialog, so
        // neither the callback nor the close listener hears anything.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The callback must be a ClickCallback, or this cast throws ClassCastException before any
        // dialog appears.
        final ClickHandler go = new ClickHandler((ClickCallback) callback, null, activity, null);
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        go.onClick(null);
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissal follows either button, back or an outside touch, so the close
                        // listener hears every close, confirmed or not.
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                    }
                }).show();
    }
}

/*
 * When the GDT SDK asks for confirmation, the owner stores a weak reference to the SDK's callback
 * in a new holder and shows a dialog whose message is the info URL. The positive button confirms
 * straight through the callback. The negative button hands this owner to DownloadCancelTask.
 */
package cn.ad.code;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.lang.ref.WeakReference;

/**
 * Asks the user to confirm a GDT download; the SDK's callback waits in the holder for the answer.
 */
public class DownloadOwner implements DownloadConfirmListener {
    public DownloadHolder holder;

    @Override
    public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
        // Replaced on every request, so once a second dialog opens, the first one's callback can
        // no longer be reached through the holder.
        holder = new DownloadHolder();
        holder.callbackRef = new WeakReference<Object>(callBack);
        new AlertDialog.Builder(activity)
                .setMessage(infoUrl)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new DownloadCancelTask(DownloadOwner.this).run();
                    }
                })
                .show();
    }
}

/*
 * Progress callback that writes the task's status text into the holder's text view whenever
 * progress changes; it does nothing when the task has no ad or there is no holder.
 */
package cn.ad.code;

import android.widget.TextView;

public class DownloadProgressListener implements ProgressCallback {
    public final DownloadItem task;
    public final ProgressViewHolder holder;

    public DownloadProgressListener(DownloadItem task, ProgressViewHolder holder) {
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void onProgressChanged() {
        ServedNativeAd ad = this.task.ad;
        if (ad != null) {
            if (this.holder != null) {
                ad.getDownloadStatus();
                this.task.ad.getProgress();
                String value = this.task.getStatusText();
                TextView textView = this.holder.progressView;
                // A holder can exist without a progress view, so the view is checked separately.
                if (textView != null) {
                    textView.setText(value);
                }
            }
        }
    }
}

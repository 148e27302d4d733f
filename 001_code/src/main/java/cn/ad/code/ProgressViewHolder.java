/*
 * Holds a reference to a single TextView, the progress view.
 */
package cn.ad.code;

import android.widget.TextView;

public class ProgressViewHolder {
    public TextView progressView;
}

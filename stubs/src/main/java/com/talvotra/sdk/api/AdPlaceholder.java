// Stand-in for the We ad SDK (an ad service, not served): the plain placeholder that every ad shows.
package com.talvotra.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvotra.sdk.WeAdSDK;

/** One solid shape with a word and a "Close" control, in the given container or over the activity. */
public final class AdPlaceholder {
    /** What every ad's listener hears when the ad cannot be had. */
    public interface ErrorListener {
        void onError(int code, String msg, String detail);
    }

    private AdPlaceholder() {
    }

    /** Before WeAdSDK.initSDK, or without a placement id, no ad loads: the listener hears onError and true is answered. */
    public static boolean cannotLoad(String posId, ErrorListener listener) {
        if (WeAdSDK.getConfig() == null) {
            listener.onError(WeAdSDK.ERROR_NOT_INIT, "SDK not initialized", "WeAdSDK.initSDK was not called");
        } else if (posId == null || posId.isEmpty()) {
            listener.onError(WeAdSDK.ERROR_NO_POS_ID, "no placement id", "posId is empty");
        } else {
            return false;
        }
        return true;
    }

    /** heightDp 0: fills the container. */
    public static void show(Activity activity, ViewGroup container, String word, int color, int heightDp,
            Runnable onClick, Runnable onClose) {
        ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(v -> onClick.run());
        TextView label = new TextView(activity);
        label.setText(word);
        label.setTextColor(Color.WHITE);
        label.setTextSize(22);
        ad.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF212121);
        int pad = (int) (6 * activity.getResources().getDisplayMetrics().density);
        close.setPadding(pad * 2, pad, pad * 2, pad);
        close.setOnClickListener(v -> {
            parent.removeView(ad);
            onClose.run();
        });
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        int height = heightDp == 0 ? -1 : (int) (heightDp * activity.getResources().getDisplayMetrics().density);
        parent.addView(ad, new ViewGroup.LayoutParams(-1, height));
    }
}

// Stand-in for the We ad SDK (an ad service, not served): the plain placeholder that every ad shows.
package com.talvotra.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** One solid shape with a word and a "Close" control, in the given container or over the activity. */
public final class AdPlaceholder {
    public interface Events {
        void onClick();

        void onClose();
    }

    private AdPlaceholder() {
    }

    /** heightDp 0: fills the container. */
    public static View show(Activity activity, ViewGroup container, String word, int color, int heightDp, Events events) {
        ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(v -> events.onClick());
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
            events.onClose();
        });
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        int height = heightDp == 0 ? -1 : (int) (heightDp * activity.getResources().getDisplayMetrics().density);
        parent.addView(ad, new ViewGroup.LayoutParams(-1, height));
        return ad;
    }
}

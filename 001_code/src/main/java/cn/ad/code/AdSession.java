/*
 * Builds the interstitial from the handler's native ad and shows it in a plain dialog. The close
 * mark's click and the dialog's dismiss both go to adHandler. adHandler also gets the dialog, the
 * show event and each click. adHandler must be set before show is called, because show reads it
 * first.
 */
package cn.ad.code;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One interstitial request: its params, the host's callback and, once loaded, the handler of its
 * ad. show puts the ad in a dialog: a click on it runs the ad's click, the close mark dismisses.
 */
public class AdSession {
    public final AdRequestParams params;
    public final AdCallback callback;
    public DialogAdHandler adHandler;

    public AdSession(AdRequestParams params, InterstitialAdCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void show(final Activity activity) {
        // Copied to a final local so the click listener below can capture it, and so it stays the
        // handler of this show even if adHandler changes later.
        final DialogAdHandler handler = this.adHandler;
        final AdData ad = handler.getNativeAd();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(activity);
        new ImageLoader(image).load(ad.imageUrl, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the image fills the width and wraps its
        // height.
        content.addView(image, new LinearLayout.LayoutParams(-1, -2));
        TextView title = new TextView(activity);
        title.setText(ad.title);
        title.setTextColor(Color.BLACK);
        content.addView(title);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh click handler and tracker for this ad, runs the ad's
                // own click with the request params, then tells the dialog handler.
                AdClickHandler click = new AdClickHandler(ad);
                click.setEventTracker(new EventTracker(ad, null));
                click.setActivity(activity);
                click.onAdViewClick(view, params);
                handler.onAdClicked(ad, view);
            }
        });
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.GRAY);
        close.setOnClickListener(handler);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(content);
        // The close mark wraps its text and is pinned to the top end corner, over the content.
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(frame);
        dialog.setOnDismissListener(handler);
        // The dialog is handed to the handler before it is shown, and that handler receives both
        // the close click and the dismiss.
        handler.dialog = dialog;
        dialog.show();
        // The show is reported only after dialog.show() has run.
        handler.onAdShow(ad);
    }
}

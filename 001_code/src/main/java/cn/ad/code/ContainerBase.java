package cn.ad.code;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The view of a web-rendered ad: its page, and a close mark. A click that the page tells, or a
 * followed link, is the ad's click.
 */
public class ContainerBase extends FrameLayout implements AdCallback, WebClickCallback {
    public AdNativeWrapper wrapper;

    public ContainerBase(Context context) {
        super(context);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.GRAY);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                wrapper.close();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    public void onLoadError(int type, int code, String msg) {
    }

    /** The page's click: the ad's click handling runs, then the listener hears. */
    @Override
    public void onAdClick() {
        AdClickHandler click = new AdClickHandler(wrapper.ad);
        click.setEventTracker(new EventTracker(wrapper.ad, null));
        click.setActivity(AdInteractionBinder.findActivity(this));
        click.onAdViewClick(this, wrapper.controller.adInfo);
        onClick();
    }

    @Override
    public void onClick() {
        Object delegate = wrapper.controller.delegate;
        if (delegate != null) {
            ((ExpressAdListener) delegate).onAdClicked(wrapper);
        }
    }
}

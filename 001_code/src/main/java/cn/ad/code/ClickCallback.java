package cn.ad.code;

import android.view.View;

/** A click held behind a confirm dialog: going on runs it by the ad's launch order. */
public class ClickCallback extends ViewAttachListener {
    public final AdClickHandler handler;
    public final int launchOrder;
    public final boolean visualEffect;

    public ClickCallback(AdClickHandler handler, View view, int launchOrder, boolean visualEffect) {
        super(view);
        this.handler = handler;
        this.launchOrder = launchOrder;
        this.visualEffect = visualEffect;
    }

    public void handleClick() {
        onBind(viewRef.get());
    }

    @Override
    public void onBind(View view) {
        handler.handleClickByType(view, launchOrder, true);
    }

    @Override
    public void onUnbind(View view) {
    }
}

package cn.ad.code;

import android.view.View;

/** A download-ad click held behind a confirm dialog: going on opens or downloads the app. */
public class ClickCallbackImpl extends ClickCallback {
    public ClickCallbackImpl(AdClickHandler handler, View view, boolean visualEffect) {
        super(handler, view, 0, visualEffect);
    }

    @Override
    public void onBind(View view) {
        handler.handleClickResult(view, true);
    }
}

/*
 * Bridges a dialog ad to the session callback held in a DataHolder. The constructor forces ad type
 * 2, creates the dialog loader with this handler as its listener and builds the ad list from the
 * params. When the ad loads, the handler registers itself on the session, attaches the session
 * params to the ad and reports the session as loaded; show, click, dismiss and error events are
 * then relayed to the same callback cast to InterstitialAdCallback. The activity is held through
 * ActivityRef, and destroy, run after errors and dismissal, dismisses the dialog and clears that
 * reference.
 */
package cn.ad.code;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

public class DialogAdHandler implements DialogCallback, View.OnClickListener, DialogInterface.OnDismissListener, NativeAdListener {
    public ActivityRef activityRef;
    public Dialog dialog;
    public AdLoaderDialog loader;
    public List ads;
    public AdData nativeAd;
    public DataHolder dataHolder;

    public DialogAdHandler(Context context, AdRequestParams params, DataHolder dataHolder) {
        if (context instanceof Activity) {
            // Non-Activity contexts leave activityRef null, which later suppresses error reporting
            // in onError.
            this.activityRef = new ActivityRef((Activity) context);
        }

        // The type is set on params before the loader is built so the loader sees type 2.
        params.setAdType(2);
        this.loader = new AdLoaderDialog(context, params, this);
        this.dataHolder = dataHolder;
        this.ads = AdUtils.buildAdList(params);
    }

    @Override
    public void onNativeAdLoad(List adSource) {
        // Only the first ad is kept; an empty list throws IndexOutOfBoundsException here.
        this.nativeAd = (AdData) adSource.get(0);
        if (this.dataHolder != null) {
            AdSession session = this.dataHolder.session;
            // The session already points at this handler when the loaded callback below runs.
            session.adHandler = this;
            AdRequestParams params = session.params;
            if (params != null) {
                AdPluginRegistry.attachParams(this.nativeAd, params);
            }

            AdCallback listener = session.callback;
            if (listener != null) {
                ((InterstitialAdCallback) listener).onAdLoaded(session);
            }
        }
    }

    @Override
    public void onAdShow(AdData ad) {
        if (this.dataHolder != null) {
            AdCallback listener = this.dataHolder.session.callback;
            if (listener != null) {
                ((InterstitialAdCallback) listener).onAdShow();
            }
        }
    }

    @Override
    public void onAdClicked(AdData ad, View view) {
        if (this.dataHolder != null) {
            AdCallback listener = this.dataHolder.session.callback;
            if (listener != null) {
                ((InterstitialAdCallback) listener).onAdClicked();
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (this.dataHolder != null) {
            ActivityRef ref = this.activityRef;
            Activity act = null;
            if (ref != null) {
                act = ref.get();
            }

            // The error is reported only while the activity is still held by the reference;
            // destroy runs either way.
            if (act != null) {
                AdCallback callback = this.dataHolder.session.callback;
                if (callback != null) {
                    ((InterstitialAdCallback) callback).onLoadError(1, code, msg);
                }
            }
        }
        this.destroy();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.dataHolder != null) {
            AdCallback listener = this.dataHolder.session.callback;
            if (listener != null) {
                ((InterstitialAdCallback) listener).onAdClosed();
            }
        }
        this.destroy();
    }

    @Override
    public AdData getNativeAd() {
        return this.nativeAd;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = this.dialog;
        // Only dismisses the dialog; no callback is called directly here.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Each resource is nulled after release, so a repeated destroy call skips it.
     */
    public void destroy() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
        ActivityRef ref = this.activityRef;
        if (ref != null) {
            ref.clear();
            this.activityRef = null;
        }
    }
}

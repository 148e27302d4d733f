/*
 * Translates internal native express ad events into the JyAdNative and JyNativeExpress listener
 * interfaces. Load results and load errors go to the single listener given at construction, with
 * each non-null ad wrapped in NativeExpressAdWrapper. Render, show, click and close events are
 * routed per ad: AdInteractionBinder looks up a listener bound to that ad under the key exr for
 * render events or exe for interaction events, and the event is dropped when none is bound.
 */
package cn.ad.code;

import android.view.View;

import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressListenerAdapter implements NativeExpressCallback {
    public JyAdNative.NativeExpressAdLoadListener listener;

    public NativeExpressListenerAdapter(JyAdNative.NativeExpressAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRenderFail(NativeExpressAd ad, int code, String msg) {
        // The ad may be null; a bound listener then receives a null view together with the code
        // and message.
        JyNativeExpress.RenderListener renderListener = (JyNativeExpress.RenderListener) AdInteractionBinder.getBoundListener(ad, "exr", JyNativeExpress.RenderListener.class);
        if (renderListener != null) {
            View view = null;
            if (ad != null) {
                view = ad.getNativeExpressView();
            }

            renderListener.onRenderFail(view, code, msg);
        }

    }

    @Override
    public void onAdShow(NativeExpressAd ad) {
        // Interaction events carry no arguments to the public listener; the ad, and the clicked
        // view in onAdClicked, are used only for the lookup or ignored.
        JyNativeExpress.AdInteractionListener listener = this.getInteractionListener(ad);
        if (listener != null) {
            listener.onAdShow();
        }

    }

    @Override
    public void onAdClose(NativeExpressAd ad) {
        JyNativeExpress.AdInteractionListener listener = this.getInteractionListener(ad);
        if (listener != null) {
            listener.onAdClose();
        }

    }

    @Override
    public void onAdClicked(NativeExpressAd ad, View view) {
        JyNativeExpress.AdInteractionListener listener = this.getInteractionListener(ad);
        if (listener != null) {
            listener.onAdClicked();
        }

    }

    @Override
    public void onRenderSuccess(NativeExpressAd ad, float width, float height) {
        JyNativeExpress.RenderListener renderListener = (JyNativeExpress.RenderListener) AdInteractionBinder.getBoundListener(ad, "exr", JyNativeExpress.RenderListener.class);
        if (renderListener != null) {
            View view = null;
            if (ad != null) {
                view = ad.getNativeExpressView();
            }

            renderListener.onRenderSuccess(view, width, height);
        }

    }

    @Override
    public void onLoadError(int type, int code, String msg) {
        if (this.listener != null) {
            // The type is dropped; only code and message reach the listener.
            this.listener.onError(code, msg);
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNativeExpressAdLoad(List ads) {
        // An empty list is still delivered when ads is null, empty or holds only nulls, so the
        // listener gets onNativeExpressAdLoad rather than onError in those cases.
        ArrayList adWrapperList = new ArrayList();
        if (ads != null && ads.size() > 0) {
            for (Object item : ads) {
                if (item != null) {
                    NativeExpressAdWrapper wrapper = new NativeExpressAdWrapper((NativeExpressAd) item);
                    adWrapperList.add(wrapper);
                }
            }
        }

        if (listener != null) {
            listener.onNativeExpressAdLoad(adWrapperList);
        }

    }

    /**
     * Shared lookup for show, close and click, which are all bound under the key exe.
     */
    public final JyNativeExpress.AdInteractionListener getInteractionListener(NativeExpressAd ad) {
        return (JyNativeExpress.AdInteractionListener) AdInteractionBinder.getBoundListener(ad, "exe", JyNativeExpress.AdInteractionListener.class);
    }
}

// Stand-in for the ad host (cn.jy.ad.sdk, not served): a native express ad handed to the host.
package cn.jy.ad.sdk.jyapi;

import android.view.View;

public interface JyNativeExpress {
    interface RenderListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, int code, String message);
    }

    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    void setRenderListener(RenderListener listener);

    void setAdInteractionListener(AdInteractionListener listener);

    void render();

    View getExpressAdView();

    void destroy();
}

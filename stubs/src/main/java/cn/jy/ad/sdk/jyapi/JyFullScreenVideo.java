// Stand-in for the ad host (cn.jy.ad.sdk, not served): a full-screen video ad handed to the host.
package cn.jy.ad.sdk.jyapi;

import android.app.Activity;

public interface JyFullScreenVideo {
    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClosed();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void showAd(Activity activity);

    int getInteractionType();

    int getEcpm();

    boolean isValid();

    void destroy();
}

// Stand-in for the ad host (cn.jy.ad.sdk, not served): the listener and binder types of a native ad.
package cn.jy.ad.sdk.ads.nativ;

import android.view.View;

public interface NativeAd {
    /** The network that served an ad, by its number. */
    enum UnionType { NONE, OWN, GDT, KS }

    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked(View view);
    }

    interface DownloadDialogCallBack {
        void onDownloadDialogClose();
    }

    interface StatusChangeListener {
        void onStatusChanged(int status, int progress);
    }

    interface VideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoStop();
    }

    interface ViewBinder {
        View getCustomNativeContainer();
    }
}

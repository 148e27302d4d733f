/*
 * Adapts the WeSplashAd SDK to SplashAdListener. loadAd hands straight to loadShowAd, which builds
 * a fresh WeSplashAd for each request and relays its callbacks one by one: onClose to onAdClosed,
 * onExposure to onAdShow, onLoaded to onAdLoaded and onError to onAdError. The class keeps no
 * per-request state, so the shared instance from getInstance can serve repeated requests.
 */
package com.talvotra.ad.advertising.defaultAd.SplashAd;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.talvotra.sdk.api.splash.WeSplashAd;
import com.talvotra.sdk.api.splash.WeSplashAdListener;

public class SplashAd {
    private static final String TAG = SplashAd.class.getName();

    private static SplashAd instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SplashAd getInstance() {
        if (instance == null) {
            instance = new SplashAd();
        }
        return instance;
    }

    public void loadAd(ViewGroup container, Activity mContext, String posId, SplashAdListener adListener) {
        loadShowAd(container, mContext, posId, adListener);
    }

    private void loadShowAd(ViewGroup container, Activity mContext, String posId, final SplashAdListener adListener) {
        // Each call makes a new SDK object and keeps no reference to it here, so repeated calls
        // start independent loads.
        WeSplashAd splashAd = new WeSplashAd();
        splashAd.loadAd(mContext, container, posId, new WeSplashAdListener() {
            @Override
            public void onClose() {
                Log.e(TAG, "onSplashClosed");
                // A null adListener is accepted; each callback checks for it and then only logs or
                // does nothing.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onClick() {
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onExposure() {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onSplashAdSuccessLoad");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String msg, String detail) {
                // The detail string reaches only the log, while the listener receives just the
                // code and msg.
                Log.e(TAG, "onSplashAdFailToLoad" + msg + detail);
                if (adListener != null) {
                    adListener.onAdError(code, msg);
                }
            }
        });

    }

}

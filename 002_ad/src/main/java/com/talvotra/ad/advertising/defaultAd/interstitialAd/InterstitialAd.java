/*
 * Requests an interstitial ad through WeInterstitialAd. loadAd saves the activity, position id,
 * container and listener in the singleton and posts createAd to the UI thread. createAd reports
 * onLoad before starting the SDK request, and loadWeInterstitialAd then forwards the SDK's open,
 * click, close and error callbacks to InterstitialAdListener. Because these values live in shared
 * fields, a later loadAd overwrites what an earlier, not yet run task will read.
 */
package com.talvotra.ad.advertising.defaultAd.interstitialAd;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.talvotra.ad.advertising.defaultAd.AdLoader;
import com.talvotra.sdk.api.interstitial.WeInterstitialAd;
import com.talvotra.sdk.api.interstitial.WeInterstitialAdListener;

public class InterstitialAd implements AdLoader<InterstitialAdListener> {
    private static final String TAG = InterstitialAd.class.getName();

    Activity mContext;
    InterstitialAdListener interstitialAdListener;
    ViewGroup container;
    String posId;
    private static InterstitialAd instance;

    public static InterstitialAd getInstance() {
        if (instance == null) {
            instance = new InterstitialAd();
        }
        return instance;
    }

    private InterstitialAd() {

    }

    @Override
    public void loadAd(Activity activity, String posId, ViewGroup container, InterstitialAdListener listener) {
        mContext = activity;
        this.posId = posId;
        this.container = container;
        interstitialAdListener = listener;
        if (activity != null) {
            // With a null activity nothing is posted, so the listener receives no callback at all.
            activity.runOnUiThread(() -> createAd());
        }
    }

    @Override
    public void loadAd(Activity activity, Object codeId, String expressViewWidth, ViewGroup container, InterstitialAdListener listener) {

    }

    private void createAd() {
        // onLoad marks the start of a request and comes before the SDK call even if that request
        // later fails.
        if (interstitialAdListener != null) {
            interstitialAdListener.onLoad();
        }
        loadWeInterstitialAd();
    }


    private void loadWeInterstitialAd() {
        WeInterstitialAd ad = new WeInterstitialAd();
        // The callbacks read interstitialAdListener when they fire, so a later loadAd with another
        // listener also receives this ad's events.
        ad.loadAd(mContext, posId, new WeInterstitialAdListener() {
            @Override
            public void onOpen() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onLoaded();
                }
            }

            @Override
            public void onExposure() {

            }

            @Override
            public void onClick() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onClick();
                }
            }

            @Override
            public void onClose() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onClosed();
                }
            }

            @Override
            public void onError(int code, String msg, String detail) {
                // The listener receives the detail string along with the code and message.
                Log.e(TAG, "onError:" + msg + detail);
                if (interstitialAdListener != null) {
                    interstitialAdListener.onError(code, msg, detail);
                }
            }

            @Override
            public void onCached() {
            }
        });
    }

    private void loadAd2_0() {

    }
}

/*
 * Places a banner ad inside a caller's container. loadAd records the activity, position id,
 * container and listener in the shared singleton, then posts createView to the UI thread.
 * createView adds a RelativeLayout pinned to the top or bottom according to position and offset by
 * marginData, and createAd asks WeBannerAd to load into that layout, mapping SDK callbacks onto
 * BannerAdListener. setPosition and setMargin affect a load only if they run before the posted
 * createView, because createView reads the fields when it executes rather than when loadAd is
 * called.
 */
package com.talvotra.ad.advertising.defaultAd.bannerAd;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talvotra.ad.advertising.defaultAd.AdLoader;
import com.talvotra.sdk.api.banner.WeBannerAd;
import com.talvotra.sdk.api.banner.WeBannerAdListener;

public class BannerAd implements AdLoader<BannerAdListener> {
    private static final String TAG = BannerAd.class.getName();

    public static final String POSITION_STRING_TOP = "top";
    public static final String POSITION_STRING_BOTTOM = "bottom";
    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;

    private static BannerAd instance;
    /**
     * Layout made by the last createView that had a parent; it is handed to the SDK as the ad
     * container.
     */
    RelativeLayout bannerContainer;

    Activity mContext;
    BannerAdListener bannerAdListener;
    String posId;
    ViewGroup parentContainer;
    /**
     * Gravity choice for the next createView; only POSITION_TOP or POSITION_BOTTOM is ever stored.
     */
    int position = POSITION_TOP;

    MarginData marginData;

    private BannerAd() {
    }

    public static BannerAd getInstance() {
        if (instance == null) {
            instance = new BannerAd();
        }
        return instance;
    }

    /**
     * Any value other than 1 or 2 resets to top rather than keeping the old setting; for example,
     * setPosition(3) after setPosition(2) leaves position at POSITION_TOP.
     */
    public void setPosition(int newPosition) {
        if (newPosition != POSITION_TOP && newPosition != POSITION_BOTTOM) {
            position = POSITION_TOP;
            return;
        }
        position = newPosition;
    }

    public void setMargin(MarginData marginData) {
        this.marginData = marginData;
    }

    @Override
    public void loadAd(Activity activity, String posId, ViewGroup container, BannerAdListener listener) {
        // Fields are overwritten on every call, even when activity is null; if two calls arrive
        // before the UI thread runs, both posted tasks read the second call's values.
        parentContainer = container;
        bannerAdListener = listener;
        this.posId = posId;
        mContext = activity;
        if (activity != null) {
            activity.runOnUiThread(() -> createView());
        }

    }

    @Override
    public void loadAd(Activity activity, Object codeId, String expressViewWidth, ViewGroup container, BannerAdListener listener) {

    }

    /**
     * With a null parentContainer no layout is added and bannerContainer keeps its earlier value,
     * null on the first call, yet the ad is still requested.
     */
    private void createView() {
        if (parentContainer != null) {
            // Anything but POSITION_BOTTOM, including the default, yields Gravity.TOP.
            int gravity = position == POSITION_BOTTOM ? Gravity.BOTTOM : Gravity.TOP;
            bannerContainer = new RelativeLayout(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    gravity);
            // Missing margins become all zero, and that default is stored so later loads reuse it
            // until setMargin replaces it.
            if (marginData == null) {
                marginData = new MarginData();
            }
            // setMargins takes pixels, so the MarginData values are raw pixel offsets.
            params.setMargins(marginData.left, marginData.top, marginData.right, marginData.bottom);
            try {
                // An exception from addView is dropped, and createAd still runs with the new
                // layout whether or not it was attached.
                parentContainer.addView(bannerContainer, params);
            } catch (Exception ignore) {

            }
        }
        createAd();
    }

    private void createAd() {
        loadWeBannerAd(bannerContainer, mContext, bannerAdListener);
    }

    private void loadWeBannerAd(ViewGroup container, Activity mContext, BannerAdListener adListener) {
        WeBannerAd bannerAd = new WeBannerAd();
        bannerAd.loadAd(mContext, container, posId, new WeBannerAdListener() {
            @Override
            public void onExposure() {
                if (adListener != null) {
                    adListener.onLoaded();
                }
            }

            @Override
            public void onReceive() {

            }

            @Override
            public void onClosed() {
                if (adListener != null) {
                    adListener.onClosed();
                }

            }

            @Override
            public void onClicked() {
                if (adListener != null) {
                    adListener.onClick();
                }
            }

            @Override
            public void onError(int code, String msg, String detail) {
                // Unlike the splash wrapper, the listener here receives detail as well as the code
                // and message.
                Log.e("xxx", "code:" + code + ",s:" + msg + ",detail" + detail);
                if (adListener != null) {
                    adListener.onError(code, msg, detail);
                }
            }
        });

    }

    /**
     * Banner layout margins, all zero by default, passed to setMargins in left, top, right, bottom
     * order.
     */
    public static class MarginData {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }
    }
}

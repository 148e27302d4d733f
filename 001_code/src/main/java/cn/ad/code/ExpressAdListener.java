/*
 * Events of an express ad load: the loaded list, then for each ad its exposure, render result,
 * show, click, failure and resize. onAdError carries no ad.
 */
package cn.ad.code;

import android.view.View;

import java.util.List;

public interface ExpressAdListener {
    void onAdLoaded(AdRequest adRequest, List list);

    void onAdExposed(ExpressAd ad);

    void onRenderSuccess(ExpressAd ad);

    void onRenderFail(ExpressAd ad);

    void onAdShow(ExpressAd ad, View adView);

    void onAdError(int what, int errorCode, String msg);

    void onAdClicked(ExpressAd ad);

    void onAdFail(ExpressAd ad, int what, String action);

    void onAdResize(ExpressAd ad, float width, float height);
}

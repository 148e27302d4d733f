/*
 * Shows one web page in a BWebView and exposes the app's native APIs to the page's script, each
 * under its own bridge name. CashierPay is kept in a field because payment results arrive later
 * through the activity itself. UnionPay's result comes through onActivityResult, and the cashier's
 * return URL comes through onNewIntent. In both cases the result is passed to the same object that
 * is registered as "pay", so the page's waiting call gets it. A splash ad is added over the page
 * only when the app is started from the launcher.
 */
package com.talvotra.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talvotra.ad.advertising.defaultAd.SplashAd.SplashAd;
import com.talvotra.ad.api.CashierPay;
import com.talvotra.ad.api.FnAdApi;
import com.talvotra.ad.api.FnDevicesApi;
import com.talvotra.ad.api.LocationApi;
import com.talvotra.ad.api.MessageApi;
import com.talvotra.ad.api.NavigateApi;
import com.talvotra.ad.api.RealNameAuthApi;
import com.talvotra.ad.api.SelectorApi;
import com.talvotra.ad.api.WxApi;
import com.talvotra.ad.base.BWebView;

/** The app's one screen: the page in a web view, with the app's APIs on its bridge. */
public class H5Web extends Activity {
    BWebView webView;
    /**
     * The same instance that the page reaches as "pay", so results delivered to the activity get
     * back to the pay call that is waiting.
     */
    CashierPay cashierPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5web);
        webView = findViewById(R.id.webview);
        cashierPay = new CashierPay(webView, this);
        webView.addJavascriptObject(new FnAdApi(webView, this), "ad");
        webView.addJavascriptObject(new FnDevicesApi(webView, this), "device");
        webView.addJavascriptObject(new LocationApi(webView, this), "location");
        webView.addJavascriptObject(new MessageApi(webView, this), "message");
        webView.addJavascriptObject(new NavigateApi(webView, this), "navigate");
        webView.addJavascriptObject(new RealNameAuthApi(webView, this), "realName");
        webView.addJavascriptObject(new SelectorApi(webView, this), "selector");
        webView.addJavascriptObject(new WxApi(webView, this), "wx");
        webView.addJavascriptObject(cashierPay, "pay");
        // A "url" extra in the starting intent wins; without one, the start_url resource is
        // loaded.
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url != null ? url : getString(R.string.start_url));
        // Only a launcher start loads the splash ad, into R.id.container.
        if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
            SplashAd.getInstance().loadAd(findViewById(R.id.container), this, "YOUR_SPLASH_AD_ID", null);
        }
    }

    /** UnionPay answers here (pay_result): the waiting pay call gets it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any result carrying pay_result goes to UnionPay
        // handling, and all others are ignored.
        if (data != null && data.hasExtra("pay_result")) {
            cashierPay.handleUnionPayResult(data);
        }
    }

    /** The cashier's return (sandcash://scpay), handed on by CashierReturnActivity: the waiting pay call gets the result. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri back = intent.getData();
        // An alipayResult parameter takes precedence. Otherwise both dcp parameters are passed on,
        // and either may be null.
        if (back != null) {
            String alipay = back.getQueryParameter("alipayResult");
            if (alipay != null) {
                cashierPay.alipayResult(alipay);
            } else {
                cashierPay.dcpRetResult(back.getQueryParameter("dcpRetResult"), back.getQueryParameter("dcpRetTradeNo"));
            }
        }
    }
}

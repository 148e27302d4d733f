package cn.ad.code;

import android.webkit.WebView;

/** The web view that an ad container shows. */
public interface AdContentView {
    WebView getWebView();
}

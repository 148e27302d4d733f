package com.talvotra.ad.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

import wendu.dsbridge.DWebView;

/** The app's web view: the page's links open in it. */
public class BWebView extends DWebView {
    public BWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}

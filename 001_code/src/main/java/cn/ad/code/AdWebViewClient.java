/*
 * WebView client for an ad page belonging to a WebClientOwner. It keeps all navigation inside the
 * client: non-http links go to AdUtils, and in owner mode 2 each navigation also fires the native
 * web ad's click callback. After a page finishes it runs a script that logs window.nativeAd, but
 * only when the owner has a listener.
 */
package cn.ad.code;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
    public final WebView webView;
    public final WebClientOwner owner;

    public AdWebViewClient(WebClientOwner owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (owner.listener != null) {
            if (view != null) {
                try {
                    // The script only writes to the console; any Throwable from loadUrl is
                    // swallowed.
                    view.loadUrl("javascript:(function(){console.log('wn : '+window.nativeAd)})()");
                } catch (Throwable throwable) {
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The context comes from the WebView given at construction, not from the view passed to
        // this callback.
        Context context = webView != null ? webView.getContext() : null;
        // Links not starting with "http", such as app schemes, are opened through AdUtils when
        // some app can handle them.
        if (!url.startsWith("http") && AdUtils.canOpen(context, url)) {
            AdUtils.openUri(context, null, url);
        }
        if (owner.mode == 2 && owner.listener != null) {
            // In mode 2 the listener is cast to NativeWebAd to reach its click callback.
            WebClickCallback clickCallback = ((NativeWebAd) owner.listener).clickCallback;
            if (clickCallback != null) {
                clickCallback.onClick();
            }
        }
        // Returning true means the WebView itself never loads the URL, including http and https
        // links.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (error != null && owner.listener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String.valueOf(error.getDescription());
        }
    }
}

/*
 * Wraps one AdData as an express ad whose view is an AdViewContainer. render builds a
 * JavaScript-enabled WebView, sets its clients over a WebClientOwner, places it beneath the
 * container's other children and loads the ad's html with landingUrl as the base URL. The embedded
 * AdController carries only the forwarder, the parameters and the request id; this class never
 * calls its start. close hides the container and tells the NativeExpressCallback; destroy cancels
 * pending callbacks and destroys the web view.
 */
package cn.ad.code;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

/**
 * A web-rendered express ad: its page (the ad's html) in a web view that tells render, clicks and
 * links through WebViewChromeClient and AdWebViewClient; a page that tells no render in 5 seconds
 * fails. The controller's delegate, an ExpressAdListener, hears its events.
 */
public class AdNativeWrapper extends NativeWebAd implements AdHolder, ExpressAd, ExpressVideoAd, AdContentView {
    public final AdData ad;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AdController controller = new AdController();
    public final AdViewContainer container;
    public final NativeExpressCallback callback;
    public WebView webView;
    public String videoTag;

    public AdNativeWrapper(Context context, AdData ad, AdRequestParams params, ExpressAdForwarder forwarder, NativeExpressCallback callback) {
        this.ad = ad;
        this.callback = callback;
        controller.delegate = forwarder;
        controller.adInfo = params;
        controller.requestId = ad.requestId;
        container = new AdViewContainer(context);
        container.wrapper = this;
        // The container serves as both the ad's view and its click callback, and its wrapper field
        // points back here.
        clickCallback = container;
    }

    @Override
    public View getNativeExpressView() {
        return container;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void render() {
        // The modes come from the ad's JSON, with link mode 2 and click mode 1 when a key is
        // absent.
        final WebClientOwner owner = new WebClientOwner(this, ad.json.optInt("linkMode", 2), ad.json.optInt("clickMode", 1));
        webView = new WebView(container.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AdWebViewClient(owner, webView));
        final WebViewChromeClient chromeClient = new WebViewChromeClient(owner);
        webView.setWebChromeClient(chromeClient);
        // Index 0 puts the web view behind any views the container already holds.
        container.addView(webView, 0);
        container.contentView = this;
        // Only destroy removes this pending call, so it runs 5 seconds after render unless the
        // wrapper is destroyed first.
        handler.postDelayed(new Runnable() {
            public void run() {
                chromeClient.handleJsMessage("onRenderFail");
            }
        }, 5000);
        webView.loadDataWithBaseURL(ad.landingUrl, ad.html, "text/html", "UTF-8", null);
    }

    public void close() {
        container.setVisibility(View.GONE);
        callback.onAdClose(this);
    }

    @Override
    public void destroy() {
        // A null token removes every pending runnable on this handler, the render timeout
        // included.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public int getInteractionType() {
        return ad.interactionType;
    }

    @Override
    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    @Override
    public String getVideoTag() {
        return videoTag;
    }

    @Override
    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }
}

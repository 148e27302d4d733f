/*
 * Turns JavaScript console messages from a web-rendered ad into ad events. Both console callbacks
 * pass the message text to handleJsMessage, which matches it against three action names. It then
 * updates the owner's wrapper, controller and delegate to match. The host's rendered flag lets
 * render success be handled once.
 */
package cn.ad.code;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class WebViewChromeClient extends WebChromeClient {
    public final WebClientOwner host;

    public WebViewChromeClient(WebClientOwner host) {
        this.host = host;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        handleJsMessage(consoleMessage.message());
        // Returning true marks the console message as handled.
        return true;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
        handleJsMessage(message);
    }

    public final void handleJsMessage(String action) {
        // 该方法里面的逻辑来自网页端的回调
        if ("onRenderSuccess".equals(action)) {
            // Once the rendered flag is set, any repeat onRenderSuccess is ignored.
            if (host.holder == null || host.rendered) {
                return;
            }

            WebClientOwner.setRendered(host, true);

            final AdNativeWrapper wrapper = (AdNativeWrapper) host.holder;

            if (wrapper != null) {
                if (wrapper.handler != null) {
                    // Pending work on the wrapper's handler is dropped once rendering settles, in
                    // both the success and fail branches.
                    wrapper.handler.removeCallbacksAndMessages(null);
                }

                AdController controller = wrapper.controller;
                if (controller != null) {
                    // The controller keeps the wrapper only on success; the fail branch clears it
                    // after notifying the delegate.
                    controller.wrapper = wrapper;
                    if (controller.delegate != null) {
                        ((ExpressAdListener) controller.delegate).onRenderSuccess(wrapper);
                    }
                }

                if (wrapper.container != null) {
                    // Further render work is posted to the container's queue rather than run
                    // inline.
                    wrapper.container.post(new RenderRunnable(wrapper));
                }
            }

        } else if ("onRenderFail".equals(action)) {
            if (host.holder == null) {
                return;
            }

            AdNativeWrapper wrapper = (AdNativeWrapper) host.holder;
            if (wrapper != null) {

                if (wrapper.handler != null) {
                    wrapper.handler.removeCallbacksAndMessages(null);
                }

                AdController controller = wrapper.controller;
                if (controller != null) {
                    if (controller.delegate != null) {
                        ((ExpressAdListener) controller.delegate).onRenderFail(wrapper);
                    }

                    controller.wrapper = null;
                }
            }

        } else if ("onAdClicked".equals(action)) {
            // Page clicks are forwarded only when clickMode is 1; other modes ignore them.
            if (host.clickMode == 1) {
                // 网页内容部分的点击回调
                AdHolder holder = host.holder;
                if (holder != null) {
                    AdNativeWrapper wrapper = (AdNativeWrapper) holder;
                    AdCallback container = wrapper.container;
                    if (container != null) {
                        container.onAdClick();
                    }
                }

            }
        }
    }

}

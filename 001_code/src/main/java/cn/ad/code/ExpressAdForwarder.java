/*
 * Sits between an express ad source and a delegate listener, passing callbacks on only while
 * isActive() is true. Loaded ads are bound to the slot, then delivered. Show and click events are
 * first recorded through the tracker and the plugin registry, with listenerHolder shared so
 * earlier handling can be checked, and only then forwarded. A click also runs reportShow, which
 * may update the request's value from the ad's extra and sends a report through the plugin
 * manager's reporter.
 */
package cn.ad.code;

import android.app.Activity;
import android.view.View;

import java.util.List;

public class ExpressAdForwarder extends AdForwarderBase implements ExpressAdListener {
    /**
     * The same recorder goes to both registry report calls and to isHandled, so click handling can
     * see what was recorded.
     */
    public final EventRecorder listenerHolder = new ListenerHolder();

    public ExpressAdForwarder(boolean active) {
        super(active);
    }

    @Override
    public void onAdLoaded(AdRequest adRequest, List list) {
        // Ads are bound to adSlot before deliverAds sees them, whether or not the forwarder is
        // active.
        AdUtils.bindAds(adRequest, list, adSlot);
        deliverAds(list);
    }

    @Override
    public void onAdExposed(ExpressAd ad) {
        if (this.isActive()) {
            if (this.delegate != null) {
                ((ExpressAdListener) this.delegate).onAdExposed(ad);
            }
        }
    }

    @Override
    public void onRenderSuccess(ExpressAd ad) {
        if (this.isActive()) {
            if (this.delegate != null) {
                ((ExpressAdListener) this.delegate).onRenderSuccess(ad);
            }
        }
    }

    @Override
    public void onRenderFail(ExpressAd ad) {
        if (this.isActive()) {
            if (this.delegate != null) {
                ((ExpressAdListener) this.delegate).onRenderFail(ad);
            }
        }
    }

    /**
     * Every failure is swallowed, so a failed report never breaks the click path that calls this.
     */
    public final void reportShow(ExpressAd ad) {
        try {
            Activity activity = null;
            // The activity comes from the provider when it has one; otherwise it is looked up from
            // the ad's view.
            if (activityProvider != null) {
                activity = activityProvider.getActivity();
            }
            if (activity == null) {
                activity = AdInteractionBinder.findActivity(ad.getNativeExpressView());
            }

            if (ad instanceof EcpmAd) {
                Object extraValue = ((EcpmAd) ad).getExtra("");
                // Only a positive Double extra updates the request value, and only when
                // canUpdateValue allows it; other types, zero or negatives are ignored.
                if (extraValue != null && extraValue instanceof Double) {
                    double doubleValue = (Double) extraValue;
                    if (doubleValue > 0 && requestParams.canUpdateValue()) {
                        requestParams.updateValue(doubleValue);
                    }
                }
            }

            ReportStub stub = PluginManager.getInstance().getReporter();
            if (stub != null) {
                stub.report(activity, requestParams, ad.getNativeExpressView(), 4);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onAdShow(ExpressAd ad, View adView) {
        if (isActive()) {
            // Whether to notify the delegate is decided first. Tracking and registry reporting
            // still run when the delegate is not notified.
            boolean callListener = AdUtils.shouldNotify(requestParams);
            if (requestParams != null) {
                AdTracker.instance.onShow(requestParams.slotId);
            }
            AdPluginRegistry.reportShow(AdContext.appContext, requestParams, AdUtils.getAdInfo(ad), listenerHolder, ad);
            if (callListener) {
                if (delegate != null) {
                    ((ExpressAdListener) delegate).onAdShow(ad, adView);
                }
            }
        }
    }

    @Override
    public void onAdError(int what, int errorCode, String msg) {
        // Errors skip the isActive check and go straight to the base class's reportError.
        reportError(what, errorCode, msg);
    }

    @Override
    public void onAdClicked(ExpressAd ad) {
        if (isActive()) {
            // When isHandled reports the click as already handled, tracking, registry reporting
            // and the delegate callback are skipped, but reportShow below still runs.
            boolean handled = AdUtils.isHandled(listenerHolder, ad, 1);
            if (!handled) {
                if (requestParams != null) {
                    AdTracker.instance.onClick(requestParams.slotId);
                }
                AdPluginRegistry.reportClick(AdContext.appContext, requestParams, AdUtils.getAdInfo(ad), listenerHolder, ad);
                if (delegate != null) {
                    ((ExpressAdListener) delegate).onAdClicked(ad);
                }
            }
            reportShow(ad);
        }
    }

    @Override
    public void onAdFail(ExpressAd ad, int what, String action) {
        if (isActive()) {
            if (delegate != null) {
                ((ExpressAdListener) delegate).onAdFail(ad, what, action);
            }
        }
    }

    @Override
    public void onAdResize(ExpressAd ad, float width, float height) {
        if (isActive()) {
            if (delegate != null) {
                ((ExpressAdListener) delegate).onAdResize(ad, width, height);
            }
        }
    }
}

/*
 * Forwards loaded ads and load errors to delegate, cast to ExpressAdListener, only when active was
 * true at construction and delegate is set; otherwise both calls are dropped silently.
 */
package cn.ad.code;

import java.util.List;

/** Passes an express ad's events on to the delegate, an ExpressAdListener, while active. */
public abstract class AdForwarderBase {
    public final boolean active;
    public Object delegate;
    public AdSlot adSlot;
    public AdRequestParams requestParams;
    public ActivityRef activityProvider;

    public AdForwarderBase(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void deliverAds(List ads) {
        // A delegate that is not an ExpressAdListener throws ClassCastException in the cast below.
        if (isActive() && delegate != null) {
            ((ExpressAdListener) delegate).onAdLoaded(null, ads);
        }
    }

    public void reportError(int what, int code, String msg) {
        if (isActive() && delegate != null) {
            ((ExpressAdListener) delegate).onAdError(what, code, msg);
        }
    }
}

/*
 * Adapts an ExpressVideoAd to the NativeExpressVideoAd API by forwarding each call. Building the
 * wrapper links it back onto the delegate under the name "parent". When the delegate is null,
 * calls do nothing or return 0 or null.
 */
package cn.ad.code;

import android.view.View;

import cn.jy.ad.sdk.ads.video.NativeExpressVideoAd;

public class NativeExpressVideoAdWrapper implements NativeExpressVideoAd {
    /**
     * Public and mutable; the null checks below keep a cleared delegate from throwing.
     */
    public ExpressVideoAd delegate;

    public NativeExpressVideoAdWrapper(ExpressVideoAd delegate) {
        this.delegate = delegate;
        // The link back is made during construction, so the delegate can reach this wrapper as
        // soon as it exists.
        AdInteractionBinder.setFieldValue(delegate, "parent", this);
    }


    public void render() {
        if (delegate != null) {
            delegate.render();
        }
    }

    public View getNativeExpressView() {
        if (delegate != null) {
            return delegate.getNativeExpressView();
        }
        return null;
    }

    public int getInteractionType() {
        if (delegate != null) {
            return delegate.getInteractionType();
        }
        return 0;
    }

    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
    }

    public void setVideoTag(String videoTag) {
        if (delegate != null) {
            delegate.setVideoTag(videoTag);
        }
    }

    public String getVideoTag() {
        if (delegate != null) {
            return delegate.getVideoTag();
        }
        return null;
    }

    public void resume() {
        if (delegate != null) {
            delegate.resume();
        }
    }
}

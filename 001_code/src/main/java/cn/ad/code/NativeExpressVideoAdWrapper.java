package cn.ad.code;

import android.view.View;

import cn.jy.ad.sdk.ads.video.NativeExpressVideoAd;

public class NativeExpressVideoAdWrapper implements NativeExpressVideoAd {
    public ExpressVideoAd delegate;

    public NativeExpressVideoAdWrapper(ExpressVideoAd delegate) {
        this.delegate = delegate;
        AdInteractionBinder.setFieldValue(delegate, "parent", this);
    }


    public void render() {
        ExpressVideoAd delegate = this.delegate;
        if (delegate != null) {
            delegate.render();
        }
    }

    public View getNativeExpressView() {
        ExpressVideoAd delegate = this.delegate;
        if (delegate != null) {
            return delegate.getNativeExpressView();
        }
        return null;
    }

    public int getInteractionType() {
        ExpressVideoAd delegate = this.delegate;
        if (delegate != null) {
            return delegate.getInteractionType();
        }
        return 0;
    }

    public void destroy() {
        ExpressVideoAd delegate = this.delegate;
        if (delegate != null) {
            delegate.destroy();
        }
    }

    public void setVideoTag(String videoTag) {
        ExpressVideoAd delegate = this.delegate;
        if (delegate != null) {
            delegate.setVideoTag(videoTag);
        }
    }

    public String getVideoTag() {
        ExpressVideoAd delegate = this.delegate;
        if (delegate != null) {
            return delegate.getVideoTag();
        }
        return null;
    }

    public void resume() {
        ExpressVideoAd delegate = this.delegate;
        if (delegate != null) {
            delegate.resume();
        }
    }
}

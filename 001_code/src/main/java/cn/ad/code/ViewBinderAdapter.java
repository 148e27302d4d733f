package cn.ad.code;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

/** The host's view binder of a feed ad, owned by its ad. */
public class ViewBinderAdapter extends NativeContainerProvider {
    public ViewBinderAdapter(JyFeedWrapper feed, NativeAd.ViewBinder binder) {
        super(feed.delegate, binder);
    }
}

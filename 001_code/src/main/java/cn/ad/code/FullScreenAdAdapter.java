package cn.ad.code;

/** A loaded full-screen ad as the host sees it; the host's interaction listener is the ad's. */
public class FullScreenAdAdapter extends FullScreenVideoAdWrapper {
    public FullScreenAdAdapter(FullScreenVideoListenerAdapter owner, FullScreenAd ad) {
        super(ad.holder, ad);
    }
}

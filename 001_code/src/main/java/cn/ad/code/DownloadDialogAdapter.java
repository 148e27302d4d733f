package cn.ad.code;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

/** The download-dialog listener of a feed ad, owned by its ad. */
public class DownloadDialogAdapter extends DownloadDialogListener {
    public DownloadDialogAdapter(JyFeedWrapper feed, NativeAd.DownloadDialogCallBack callBack) {
        super(feed.delegate, callBack);
    }
}

package cn.ad.code;

/** The download of a feed ad's app. */
public class DownloadItem {
    public ServedNativeAd ad;

    public DownloadItem(ServedNativeAd ad) {
        this.ad = ad;
    }

    public String getStatusText() {
        return ad.getProgress() + "%";
    }
}

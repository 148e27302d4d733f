package cn.ad.code;

/** The download of a feed ad's app. */
public class DownloadItem {
    public NativeAd2 ad;

    public DownloadItem(NativeAd2 ad) {
        this.ad = ad;
    }

    public String getStatusText() {
        return ad.getProgress() + "%";
    }
}

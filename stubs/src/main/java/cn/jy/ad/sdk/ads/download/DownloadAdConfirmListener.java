// Stand-in for the ad host (cn.jy.ad.sdk, not served): the host's download-confirm listener (no member is called).
package cn.jy.ad.sdk.ads.download;

public interface DownloadAdConfirmListener {
}

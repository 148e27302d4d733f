// Stand-in for the ad host (cn.jy.ad.sdk, not served): a splash ad handed to the host.
package cn.jy.ad.sdk.ads.splash;

import android.view.ViewGroup;

import cn.jy.ad.sdk.ads.download.DownloadAdConfirmListener;
import cn.jy.ad.sdk.ads.nativ.NativeAd;

public interface SplashAd2 {
    void showAd(ViewGroup group);

    boolean isValid();

    int getEcpm();

    int getInteractionType();

    NativeAd.UnionType getUnionType();

    void destroy();

    void setDownloadConfirmListener(DownloadAdConfirmListener listener);
}

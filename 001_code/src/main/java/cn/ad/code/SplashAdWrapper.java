/*
 * Exposes a SplashAdDelegate through the SplashAd2 interface, forwarding show, ECPM, interaction
 * type, union type and destroy to it and returning defaults when the delegate is null. The factory
 * argument is not stored.
 */
package cn.ad.code;

import android.view.ViewGroup;

import cn.jy.ad.sdk.ads.download.DownloadAdConfirmListener;
import cn.jy.ad.sdk.ads.nativ.NativeAd;
import cn.jy.ad.sdk.ads.splash.SplashAd2;

public class SplashAdWrapper implements SplashAd2 {
    public SplashAdDelegate ad;

    public SplashAdWrapper(SplashAdFactory factory, SplashAdDelegate ad) {
        this.ad = ad;
    }

    public void showAd(ViewGroup group) {
        if (this.ad != null) {
            this.ad.showAd(group);
        }

    }

    public boolean isValid() {
        if (this.ad != null) {
            AdStatus status = this.ad.status;
            // A delegate without a status object counts as valid; only a missing delegate, or a
            // status that reports invalid, yields false.
            if (status == null || status.isValid()) {
                return true;
            }
        }

        return false;
    }

    public int getEcpm() {
        return this.ad != null ? this.ad.getEcpm() : 0;
    }

    public int getInteractionType() {
        return this.ad != null ? this.ad.getInteractionType() : 0;
    }

    public NativeAd.UnionType getUnionType() {
        // Type 0 is used for a missing delegate and still goes through toUnionType.
        int type = this.ad != null ? this.ad.getUnionType() : 0;
        return AdInteractionBinder.toUnionType(type);
    }

    public void destroy() {
        if (this.ad != null) {
            this.ad.destroy();
        }

    }

    /**
     * The confirm listener is accepted and not stored.
     */
    public void setDownloadConfirmListener(DownloadAdConfirmListener listener) {
    }
}

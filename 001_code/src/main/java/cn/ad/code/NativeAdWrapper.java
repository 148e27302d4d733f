package cn.ad.code;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * One GDT native ad, with the loader it came from.
 */
public class NativeAdWrapper {
    public final NativeAdLoader loader;
    public final NativeUnifiedADData data;

    public NativeAdWrapper(NativeAdLoader loader, NativeUnifiedADData data) {
        this.loader = loader;
        this.data = data;
        data.setDownloadConfirmListener(new DownloadOwner());
    }
}

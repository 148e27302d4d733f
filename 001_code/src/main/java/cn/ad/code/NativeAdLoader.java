package cn.ad.code;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedAD;

/**
 * Loads GDT native ads for a slot; they reach the callback, a NativeAdCallback.
 */
public class NativeAdLoader implements AdSource {
    public AdCallback callback;
    public final NativeUnifiedAD nativeAd;

    public NativeAdLoader(Context context, String posId, AdCallback callback) {
        this.callback = callback;
        this.nativeAd = new NativeUnifiedAD(context, posId, new NativeAdLoadListenerAdapter(this));
    }

    public void load(int count) {
        nativeAd.loadData(count);
    }
}

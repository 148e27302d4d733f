/*
 * Wraps a GDT NativeUnifiedAD for one slot position, and routes its results through a
 * NativeAdLoadListenerAdapter built on this loader to the callback field. The first constructor
 * takes the caller's callback and waits for load(count). The extras constructor builds its own
 * callback and loads at once with the loader's count. That callback turns each NativeAdWrapper
 * into a ServedNativeAd tagged as GDT, hands the list to the AbstractAdLoader, and passes errors
 * to that loader's callback.
 */
package cn.ad.code;

import android.content.Context;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    /** The GDT plug-in's entry: loads the slot's native ads, as feed ads, for the loader in the extras. */
    public NativeAdLoader(Context context, String requestId, String posId, Map<String, Object> extras) {
        // The extras must hold an AbstractAdLoader under AdKeys.LOADER; without one,
        // loader.getCount() below throws a NullPointerException.
        final AbstractAdLoader loader = (AbstractAdLoader) extras.get(AdKeys.LOADER);
        // The callback is assigned before the ad object is created and loaded.
        this.callback = new EmptyAdListener() {
            @Override
            public void onAdLoaded(AdSource source, List list) {
                List ads = new ArrayList();
                // Each item must be a NativeAdWrapper, or the cast throws ClassCastException.
                for (Object item : list) {
                    AdData ad = new AdData();
                    ad.title = ((NativeAdWrapper) item).data.getTitle();
                    try {
                        // The stored ordinal makes ServedNativeAd.getUnionType report GDT instead
                        // of its OWN default. A JSONException is ignored, and the ad then keeps
                        // that default.
                        ad.json.put("unionType", NativeAd.UnionType.GDT.ordinal());
                    } catch (org.json.JSONException ignore) {
                    }
                    ads.add(new ServedNativeAd(ad));
                }
                loader.onAdsLoaded(ads);
            }

            @Override
            public void onLoadError(int type, int code, String msg) {
                loader.callback.onLoadError(type, code, msg);
            }
        };
        this.nativeAd = new NativeUnifiedAD(context, posId, new NativeAdLoadListenerAdapter(this));
        load(loader.getCount());
    }

    public void load(int count) {
        nativeAd.loadData(count);
    }
}

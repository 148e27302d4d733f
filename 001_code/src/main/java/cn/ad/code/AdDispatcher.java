package cn.ad.code;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Hands the ads that AdCacheManager selects to the loader on the main thread. */
public class AdDispatcher implements AdCallbackSink {
    public final AbstractAdLoader loader;

    public AdDispatcher(AbstractAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdsSelected(AdPlugin plugin, List<ServedNativeAd> ads) {
        new Handler(Looper.getMainLooper()).post(new AdsDispatchTask(this, ads));
    }
}

/*
 * Adapts the com.qq.e unified native ad listener to the owner's NativeAdCallback: loaded items are
 * each wrapped in NativeAdWrapper with the owner and delivered together, while an empty result or
 * a no-ad event is reported as a load error with type 2.
 */
package cn.ad.code;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoadListenerAdapter implements NativeADUnifiedListener {
    public final NativeAdLoader owner;

    public NativeAdLoadListenerAdapter(NativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onADLoaded(List list) {
        if (list != null && !list.isEmpty()) {
            List ads = new ArrayList();
            for (Object item : list) {
                // Null entries are skipped, so the delivered list can be shorter than the input,
                // and empty yet still reported as loaded if every entry was null.
                if (item != null) {
                    ads.add(new NativeAdWrapper(owner, (NativeUnifiedADData) item));
                }
            }
            AdCallback callback = owner.callback;
            if (callback != null) {
                ((NativeAdCallback) callback).onAdLoaded(owner, ads);
            }
        } else {
            // A null or empty list becomes error -1007001001 with the message ads is empty.
            AdCallback callback = owner.callback;
            if (callback != null) {
                ((NativeAdCallback) callback).onLoadError(2, -1007001001, "ads is empty");
            }
        }
    }

    @Override
    public void onNoAD(AdError e) {
        // The SDK's error code and message pass through unchanged.
        AdCallback callback = owner.callback;
        if (callback != null) {
            ((NativeAdCallback) callback).onLoadError(2, e.getErrorCode(), e.getErrorMsg());
        }
    }

}

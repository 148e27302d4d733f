/*
 * Receives the cached ads selected for a plug-in, together with that plug-in.
 */
package cn.ad.code;

import java.util.List;

public interface AdCallbackSink extends AdDelegate {
    void onAdsSelected(AdPlugin plugin, List<ServedNativeAd> ads);
}

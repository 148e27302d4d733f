/*
 * Keeps one process-wide set of cached ads per position id and picks ads for a request from
 * plugins. notifyListeners walks the cached list for a position, hands each valid entry to the
 * listener, then signals completion. selectAds asks the plugin registry for level-1 plugins first
 * and asks level-2 plugins only for the shortfall. It then sorts the gathered ads and passes at
 * most the requested number to the delegate. Both methods are synchronized on the one instance, so
 * a selection and a notification never interleave.
 */
package cn.ad.code;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {
    /**
     * The one shared instance; both synchronized methods lock on it.
     */
    public static final AdCacheManager instance = new AdCacheManager();
    /**
     * Raw map from position id to a List of CachedAd, which notifyListeners reads with an
     * unchecked cast.
     */
    public final ConcurrentHashMap cachedAds = new ConcurrentHashMap();

    /**
     * An empty or null posId returns with no callback at all, not even onComplete. Otherwise null
     * and invalid entries are skipped, and onComplete runs once even when nothing is cached.
     */
    public synchronized void notifyListeners(String posId, ListenerCallback listener) {
        if (!TextUtils.isEmpty(posId)) {
            List<CachedAd> listCache = (List<CachedAd>) this.cachedAds.get(posId);

            if (listCache != null && listCache.size() > 0) {
                for (CachedAd cached : listCache) {
                    if (cached != null) {
                        if (cached.isValid()) {
                            listener.onAd(cached);
                        }
                    }
                }
            }

            listener.onComplete();
        }
    }

    /**
     * Returns true only when at least one ad reached the delegate. Any Throwable on the way,
     * including from the cast of delegate to AdCallbackSink, yields false.
     */
    public synchronized boolean selectAds(SelectParams params, AdDelegate delegate) {
        AdCallbackSink sink = (AdCallbackSink) delegate;
        List<AdPlugin> firstLevel;
        List<AdPlugin> secondLevel;
        List selectedAds;
        try {
            String posId = params.posId;
            int needCount = params.count;
            AdPlugin firstPlugin = null;
            // A zero or negative count is treated as a request for one ad.
            if (needCount <= 0) {
                needCount = 1;
            }
            selectedAds = new ArrayList();

            firstLevel = AdPluginRegistry.findPlugins(posId, needCount, AdPlugin.class, 1);

            if (firstLevel != null && firstLevel.size() > 0) {
                for (AdPlugin plugin : firstLevel) {
                    List ads = AdPluginRegistry.loadAds(plugin, sink);
                    if (ads != null && ads.size() > 0) {
                        // firstPlugin records the first plugin, in level-1 then level-2 order,
                        // that returned any ads; it is passed to the sink with the result.
                        if (firstPlugin == null) {
                            firstPlugin = plugin;
                        }
                        selectedAds.addAll(ads);
                    }
                }
            }

            if (selectedAds.size() < needCount) {
                // The second level is asked only for the remaining number: with count 3 and one ad
                // from level one, findPlugins is called with 2.
                secondLevel = AdPluginRegistry.findPlugins(posId, needCount - selectedAds.size(), AdPlugin.class, 2);

                if (secondLevel != null && secondLevel.size() > 0) {
                    for (AdPlugin plugin : secondLevel) {
                        List ads = AdPluginRegistry.loadAds(plugin, sink);
                        if (ads != null && ads.size() > 0) {
                            if (firstPlugin == null) {
                                firstPlugin = plugin;
                            }
                            selectedAds.addAll(ads);
                        }
                    }
                }
            }

            if (selectedAds.size() > 0) {

                try {
                    // Sorting uses the ads' natural ordering; if they cannot be compared, the
                    // exception leaves the list in load order.
                    Collections.sort(selectedAds);
                } catch (Exception e) {
                    // keep the unsorted order
                }

                List<ServedNativeAd> servedAds = new ArrayList<>();

                int size = selectedAds.size();
                // Copies the first min(needCount, size) ads. For example, needCount 2 with 5 ads
                // serves indices 0 and 1, and needCount 4 with 3 ads serves all 3. Each element is
                // cast to ServedNativeAd.
                for (int count = 0; count < needCount; count++) {
                    if (count < size) {
                        servedAds.add((ServedNativeAd) selectedAds.get(count));
                    }
                }

                sink.onAdsSelected(firstPlugin, servedAds);
                return true;
            }
        } catch (Throwable ignore) {
        }

        return false;
    }
}

/*
 * Runnable that hands a captured ad list to the dispatcher's loader through onAdsLoaded, so
 * delivery can be posted to another thread or queue.
 */
package cn.ad.code;

import java.util.List;

public class AdsDispatchTask implements Runnable {
    public final AdDispatcher dispatcher;
    public final List ads;

    public AdsDispatchTask(AdDispatcher dispatcher, List ads) {
        this.dispatcher = dispatcher;
        this.ads = ads;
    }

    public void run() {
        dispatcher.loader.onAdsLoaded(this.ads);
    }
}

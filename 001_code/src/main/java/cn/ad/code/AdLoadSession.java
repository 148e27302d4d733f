/*
 * Gathers everything one ad load needs, keyed by a uuid. The ad data and request parameters come
 * from the plugin registry. A new event tracker and click handler are built around that ad and
 * share the same tracker.
 */
package cn.ad.code;

import android.app.Activity;
import android.content.Context;

public class AdLoadSession {

    public final Context context;
    public final EventTracker eventTracker;
    public final AdClickHandler clickHandler;
    public final AdData ad;
    public final AdRequestParams adInfo;

    public AdLoadSession(Activity activity, String uuid, TouchRecord touchRecord, ClickListener clickListener) {
        this.context = activity;
        this.ad = AdPluginRegistry.getAdData(uuid);
        this.adInfo = AdPluginRegistry.getRequestParams(uuid);
        this.eventTracker = new EventTracker(ad, touchRecord);
        this.clickHandler = new AdClickHandler(ad);
        // The click handler gets its activity, tracker and listener only after it is built, so it
        // is not ready until this constructor returns.
        this.clickHandler.setActivity(activity);
        this.clickHandler.setEventTracker(eventTracker);
        this.clickHandler.setClickListener(clickListener);
    }
}

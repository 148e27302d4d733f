package cn.ad.code;

import android.app.Activity;
import android.content.Context;

public class AdLoadSession {

    public final Context context;
    public final EventTracker loader;
    public final AdClickHandler engine;
    public final AdData slot;
    public final AdRequestParams adInfo;

    public AdLoadSession(Activity activity, String uuid, TouchRecord touchRecord, ClickListener clickListener) {
        this.context = activity;
        this.slot = AdPluginRegistry.getAdData(uuid);
        this.adInfo = AdPluginRegistry.getRequestParams(uuid);
        this.loader = new EventTracker(slot, touchRecord);
        this.engine = new AdClickHandler(slot);
        this.engine.setActivity(activity);
        this.engine.setEventTracker(loader);
        this.engine.setClickListener(clickListener);
    }
}

package cn.ad.code;

import android.app.Activity;
import android.view.View;

/** Reports the view of an ad shown in an activity. */
public interface ReportStub {
    void report(Activity activity, AdRequestParams params, View view, int event);
}

package com.talvotra.ad.advertising.defaultAd;

import android.app.Activity;
import android.view.ViewGroup;

/** An ad kind that loads into a container and tells its listener L of the ad's events. */
public interface AdLoader<L> {
    void loadAd(Activity activity, String posId, ViewGroup container, L listener);

    void loadAd(Activity activity, Object codeId, String expressViewWidth, ViewGroup container, L listener);
}

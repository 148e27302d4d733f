package cn.ad.code;

import cn.jy.ad.sdk.activity.AdDelegate;

/** What an ad screen of the plug-in does in each step of the host's activity: the host's AdDelegate. */
public interface ActivityLifecycle extends AdDelegate {
}

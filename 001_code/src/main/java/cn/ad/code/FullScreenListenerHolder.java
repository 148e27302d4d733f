/*
 * Set through the host wrapper; FullScreenAd's show, click and close events also reach it.
 */
package cn.ad.code;

import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;

public class FullScreenListenerHolder {
    public JyFullScreenVideo.AdInteractionListener listener;
}

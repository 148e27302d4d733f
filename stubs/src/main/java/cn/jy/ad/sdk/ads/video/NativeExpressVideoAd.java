// Stand-in for the ad host (cn.jy.ad.sdk, not served): an express video ad handed to the host.
package cn.jy.ad.sdk.ads.video;

import android.view.View;

public interface NativeExpressVideoAd {
    void render();

    View getNativeExpressView();

    int getInteractionType();

    void destroy();

    void setVideoTag(String videoTag);

    String getVideoTag();

    void resume();
}

/*
 * A native express ad that also plays video and carries a string tag.
 */
package cn.ad.code;

public interface ExpressVideoAd extends NativeExpressAd {
    int getInteractionType();

    void setVideoTag(String videoTag);

    String getVideoTag();

    void resume();
}

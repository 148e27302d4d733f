package cn.ad.code;

/**
 * What an ad's web view clients share: the ad (holder and listener), whether the page told its
 * render, and how clicks count (mode 2: a followed link; clickMode 1: the page's onAdClicked).
 */
public class WebClientOwner {
    public AdHolder holder;
    public Object listener;
    public boolean rendered;
    public int mode;
    public int clickMode;

    public WebClientOwner(AdNativeWrapper ad, int mode, int clickMode) {
        this.holder = ad;
        this.listener = ad;
        this.mode = mode;
        this.clickMode = clickMode;
    }

    public static void setRendered(WebClientOwner owner, boolean rendered) {
        owner.rendered = rendered;
    }
}

package cn.ad.code;

/** The callback of a load: its error, and a click on the ad's container. */
public interface AdCallback {
    void onLoadError(int type, int code, String msg);

    default void onAdClick() {
    }
}

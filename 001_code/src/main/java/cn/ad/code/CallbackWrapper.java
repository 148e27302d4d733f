package cn.ad.code;

/** Told when a click's deep link has opened its app. */
public interface CallbackWrapper {
    void onOpened();
}

package cn.ad.code;

/** An ad whose views the host binds. */
public interface NativeAdBinder {
}

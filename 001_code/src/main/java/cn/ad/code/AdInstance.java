package cn.ad.code;

/** An ad that a NativeAdCallback hears about. */
public interface AdInstance {
}

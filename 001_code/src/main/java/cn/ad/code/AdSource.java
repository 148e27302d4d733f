package cn.ad.code;

/** Where a NativeAdCallback's ads came from. */
public interface AdSource {
}

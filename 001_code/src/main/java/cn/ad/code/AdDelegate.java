package cn.ad.code;

/** What AdCacheManager hands the selected ads to. */
public interface AdDelegate {
}

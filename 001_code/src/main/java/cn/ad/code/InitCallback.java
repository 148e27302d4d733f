package cn.ad.code;

/**
 * Told when an ad network's SDK is ready.
 */
public interface InitCallback {
    void onSuccess();
}

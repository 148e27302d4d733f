/*
 * Supplies the AdData that a dialog shows.
 */
package cn.ad.code;

public interface DialogCallback {
    AdData getNativeAd();
}

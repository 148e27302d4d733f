/*
 * Reports whether an ad image reached its view.
 */
package cn.ad.code;

public interface ImageCallback {
    void onResult(boolean success);
}

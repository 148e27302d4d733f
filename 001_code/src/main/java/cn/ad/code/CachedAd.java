/*
 * Anything whose isValid says whether it may still be used.
 */
package cn.ad.code;

public interface CachedAd {
    boolean isValid();
}

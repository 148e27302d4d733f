/*
 * Starts loading ads for the given request parameters.
 */
package cn.ad.code;

public interface AdLoader {
    void load(AdRequestParams params);
}

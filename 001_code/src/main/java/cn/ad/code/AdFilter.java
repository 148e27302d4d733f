/*
 * Is told about one AdItem at a time.
 */
package cn.ad.code;

public interface AdFilter {
    void onAdItem(AdItem adItem);
}

/*
 * Marks a native express ad for ExpressAdListener's callbacks and adds no members.
 */
package cn.ad.code;

public interface ExpressAd extends NativeExpressAd {
}

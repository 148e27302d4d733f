/*
 * Decides whether an AdItem is filtered, and acts on an item.
 */
package cn.ad.code;

public interface AdFilterHandler {
    boolean isFiltered(AdItem adItem);

    void handle(AdItem adItem);
}

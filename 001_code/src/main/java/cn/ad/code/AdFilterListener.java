/*
 * Forwards each ad item to the handler only when the handler does not report it as filtered.
 */
package cn.ad.code;

public class AdFilterListener implements AdFilter {
    public final AdFilterHandler handler;

    public AdFilterListener(AdFilterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdItem(AdItem adItem) {
        if (!handler.isFiltered(adItem)) {
            handler.handle(adItem);
        }
    }
}

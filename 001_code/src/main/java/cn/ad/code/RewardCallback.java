/*
 * When the deep link opens, passes the click handler's ad data to the RewardAdapter. Both the
 * handler and the adapter are fixed at construction.
 */
package cn.ad.code;

public class RewardCallback implements CallbackWrapper {
    public final AdClickHandler handler;
    public final RewardAdapter adapter;

    public RewardCallback(AdClickHandler handler, RewardAdapter adapter) {
        this.handler = handler;
        this.adapter = adapter;
    }

    @Override
    public void onOpened() {
        // Reads adData at the moment of opening, not at construction.
        adapter.onDeepLinkOpened(handler.adData);
    }
}

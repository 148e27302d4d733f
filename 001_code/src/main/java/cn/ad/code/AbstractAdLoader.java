/*
 * Turns a loader response into an ad list for subclasses. onResponse picks one of the base class's
 * stored slot data objects by response type, takes its ad list, lets AdUtils apply the response to
 * that list and hands the list to onAdsLoaded. Load failures go to the callback held by the base
 * class, and getCount gives the requested count with a floor of one.
 */
package cn.ad.code;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdLoader extends AdLoaderBase {
    /**
     * Requested number of ads as passed in; zero or negative values are allowed here and getCount
     * maps them to 1.
     */
    public final int adCount;

    public AbstractAdLoader(Context context, AdCallback callback, int count) {
        super(context, callback);
        this.adCount = count;
    }

    @Override
    public void onResponse(int type, Object obj) {
        // The cast sits outside the try block, so a non-AdResponse object throws to the caller
        // instead of being swallowed.
        AdResponse response = (AdResponse) obj;
        try {
            List rawAds = new ArrayList();
            AdSlotData slotData = null;
            // Only types 1, 2 and 4 select stored slot data; any other type leaves slotData null,
            // so an empty list is processed and delivered.
            if (type == 1) {
                slotData = (AdSlotData) this.firstSlotData;
            } else if (type == 2) {
                slotData = (AdSlotData) this.secondSlotData;
            } else if (type == 4) {
                slotData = (AdSlotData) this.fourthSlotData;
            }

            if (slotData != null) {
                rawAds = slotData.getAdList();
            }

            AdUtils.applyResponse(response, rawAds);
            // Any exception from applying the response or from the subclass callback is swallowed
            // by the catch below.
            this.onAdsLoaded(rawAds);
        } catch (Exception e) {
        }
    }

    public int getCount() {
        int count = this.adCount;
        // Example: adCount 0 or -3 yields 1, adCount 5 yields 5.
        return count <= 0 ? 1 : count;
    }

    @Override
    public void onLoadFailed(int type, int code, int extra, String msg) {
        AdCallback listener = this.callback;
        if (listener != null) {
            // The type argument is dropped; only code, extra and msg reach the callback.
            listener.onLoadError(code, extra, msg);
        }
    }

    /**
     * Receives the slot's ad list after the response was applied to it; the list may be empty.
     */
    public abstract void onAdsLoaded(List cachedAds);
}

/*
 * Wraps a Baidu LocationClient so the receiver of location fixes can be swapped at any time. One
 * SDK listener is registered at construction and forwards each fix to whichever LocationListener
 * is currently set, and none while it is null. The field is volatile so a listener set on one
 * thread is seen by the SDK's callback thread. Set the listener before startLoc, or fixes that
 * arrive first are dropped.
 */
package com.talvotra.ad.api.utils;

import android.app.Activity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/** Baidu's location client; each fix it answers goes to the listener. */
public class BaiDuLoc {
    private final LocationClient client;
    private volatile LocationListener listener;

    public BaiDuLoc(Activity activity) {
        client = new LocationClient(activity);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (listener != null) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void startLoc() {
        client.start();
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public interface LocationListener {
        void onReceiveLocation(BDLocation bdLocation);
    }
}

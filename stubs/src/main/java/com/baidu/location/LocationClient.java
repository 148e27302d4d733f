// Stand-in for the Baidu location SDK (not served): locates through the platform's LocationManager and Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.talvotra.sdk.config.LocationConfig;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** Locates once in the background; the listeners hear the answer later on the main thread. */
    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            BDLocation location = locate();
            main.post(() -> {
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            });
        }).start();
    }

    /** The newest last known fix with its address, typed by its provider; null when there is none. */
    private BDLocation locate() {
        Location best;
        try {
            best = LocationConfig.newestFix(context);
        } catch (SecurityException e) {
            return new BDLocation(BDLocation.TypeServerError, new Location(""), null);
        }
        if (best == null) {
            return null;
        }
        String address = null;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                address = found.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // no geocoder service or no network: the fix goes without its address
        }
        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation
                : LocationManager.NETWORK_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeNetWorkLocation
                : BDLocation.TypeOffLineLocation;
        return new BDLocation(type, best, address);
    }
}

// Stand-in for the We ad SDK's location helper (not served): the newest fix that the platform's LocationManager holds.
package com.talvotra.sdk.config;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.talvotra.sdk.common.helper.location.LocationData;

public class LocationConfig {
    private static final LocationConfig INSTANCE = new LocationConfig();
    private Context context;

    public static LocationConfig getInstance() {
        return INSTANCE;
    }

    public LocationConfig buildContext(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /** The newest last known fix of the enabled providers; null when there is none or no location permission. */
    public LocationData getLocation() {
        Location best;
        try {
            best = newestFix(context);
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null
                : new LocationData(best.getLongitude(), best.getLatitude(), best.getAltitude(), best.getTime());
    }

    /** The newest last known fix of the enabled providers, or null; SecurityException without the permission. */
    public static Location newestFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }
}

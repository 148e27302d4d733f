// Stand-in for the Baidu location SDK (not served): one answer of LocationClient, a fix from the platform's LocationManager.
package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    /** A fix that the client took from another provider's cache rather than measured. */
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be asked for: the app lacks the location permission. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final Location fix;
    private final String addrStr;

    BDLocation(int locType, Location fix, String addrStr) {
        this.locType = locType;
        this.fix = fix;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLongitude() {
        return fix.getLongitude();
    }

    public double getLatitude() {
        return fix.getLatitude();
    }

    public double getAltitude() {
        return fix.getAltitude();
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return fix.getAccuracy();
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return fix.getSpeed() * 3.6f;
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime()));
    }
}

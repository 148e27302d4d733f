// Stand-in for the We ad SDK's location value (not served): one fix.
package com.talvotra.sdk.common.helper.location;

public class LocationData {
    private final double longitude;
    private final double latitude;
    private final double altitude;
    private final long time;

    public LocationData(double longitude, double latitude, double altitude, long time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.time = time;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /** When the fix was taken, in milliseconds since 1970. */
    public long getTime() {
        return time;
    }
}

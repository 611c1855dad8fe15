// A plain stand-in for Baidu location's BDLocation: one fix (type, latitude, longitude).
package com.baidu.location;

public final class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

// Stand-in for the Baidu location SDK (com.baidu.location): one location fix as the location
// service reports it. LocationClient fills it from the setting or test hook it reads.
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String addrStr;
    private String city;
    private float direction;

    public BDLocation() {
    }

    BDLocation(double latitude, double longitude, String addrStr, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The full street address, e.g. "中国上海市中山西路1号"; null when none is known. */
    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    /** The device heading in degrees, clockwise from north; a stand-in fix has no heading (0). */
    public float getDirection() {
        return direction;
    }
}

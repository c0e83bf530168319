// Stand-in for a Baidu location result (com.baidu.location.BDLocation), with the getters under the short
// names the app calls.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private double radius;
    private String city;

    /** Latitude. */
    public double b() {
        return latitude;
    }

    /** Longitude. */
    public double c() {
        return longitude;
    }

    /** Accuracy radius. */
    public double d() {
        return radius;
    }

    /** City. */
    public String h() {
        return city;
    }
}

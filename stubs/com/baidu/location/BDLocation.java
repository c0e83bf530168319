// Stand-in for a Baidu location result (com.baidu.location.BDLocation), with the getters the app calls.
package com.baidu.location;

public class BDLocation {
    /**
     * Nothing sets these fields, so every getter returns zero or null, unlike a real SDK result,
     * which carries a fix.
     */
    private double latitude;
    private double longitude;
    private float radius;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius. */
    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }
}

/*
 * Mutable location record holding coordinates, the time they were set, a gcj02 flag, an address
 * and an accuracy. LcsManager treats a larger accuracy value as a less precise fix.
 */
package co.prividor.app.lcs;

public final class LocationData {
    private double latitude = 0;   //纬度
    private double longitude = 0;  //经度
    private long time = 0;
    private boolean gcj02 = false;
    private String address;
    /**
     * The default 9999.9 makes data without a reported accuracy lose every comparison in
     * LcsManager.
     */
    private double accuracy = 9999.9;

    public LocationData() {
        this.latitude = 0;   //纬度
        this.longitude = 0;  //经度
        this.gcj02 = false;
        this.time = 0;
    }

    private LocationData(double latitude, double longitude, String address, boolean gcj02, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.gcj02 = gcj02;
        this.time = time;
        this.address = address;
    }

    /**
     * Copies the coordinates, address, gcj02 flag and time into a new object, so later updates to
     * this one do not reach the copy.
     */
    public final LocationData copy() {
        return new LocationData(latitude, longitude, address, gcj02, time);
    }

    public final void setAccuracy(double acc) {
        this.accuracy = acc;
    }

    public final double getAccuracy() {
        return this.accuracy;
    }

    public final void set(double latitude, double longitude, String address, boolean gcj02, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.gcj02 = gcj02;
        this.time = time;
        this.address = address;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final long getTime() {
        return time;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * Both coordinates must be more than 0.000001 from zero. A new object at (0, 0) is therefore
     * invalid, and so is any point exactly on the equator or prime meridian.
     */
    public final boolean isValid() {
        return Math.abs(latitude) > 0.000001 && Math.abs(longitude) > 0.000001;
    }
}

/*
 * Base for every location source. Each provider owns one LocationData that its listeners update,
 * while one static LocationCallback, set by LcsManager, receives the reports of all providers.
 * Subclasses read enabled and running in start to decide whether to register with the system.
 * LcsManager reads accuracy, staleness and validity from the data to choose a provider.
 */
package co.prividor.app.lcs;

import android.location.Location;

public abstract class LocationProvider {
    protected static LocationCallback listener;
    protected LocationData data = new LocationData();
    protected int mode;
    protected boolean enabled = false;
    protected boolean running = false;
    protected long timeoutMs;
    protected GeoRange range = null;

    public final LocationData getData() {
        // The lock covers only the read; callers then use the same shared object outside it.
        synchronized (data) {
            return data;
        }
    }

    public static void setListener(LocationCallback callback) {
        listener = callback;
    }


    /**
     * Each update stamps the current wall-clock time, which isStale compares against.
     */
    private void updateLocation(double lat, double lon, String city, long time, boolean gcj02) {
        synchronized (data) {
            data.set(lat, lon, city, gcj02, time);
        }
    }

    public final void setLocation(double lat, double lon, String city) {
        updateLocation(lat, lon, city, System.currentTimeMillis(), false);
    }

    public final void setAccuracy(double accuracy) {
        synchronized (data) {
            data.setAccuracy(accuracy);
        }
    }

    public final void setLocationCoordType(double lat, double lon, String city, boolean gcj02) {
        updateLocation(lat, lon, city, System.currentTimeMillis(), gcj02);
    }

    public final void setMode (int mode) {
        this.mode = mode;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Data that was never set keeps time 0, so it counts as stale. Example: with a 180000 ms
     * timeout, a fix set 200 seconds ago is stale.
     */
    public final boolean isStale() {
        long current = System.currentTimeMillis();
        return current - data.getTime() > timeoutMs;
    }

    public final void setTimeoutSeconds(int secs) {
        // The product is computed in int before widening, so values above 2147483 seconds wrap.
        this.timeoutMs = secs * 1000;
    }

    public static boolean isValidLocation(Location loc) {
        double lat = loc.getLatitude();
        double lon = loc.getLongitude();
        return isValidCoordinate(lat, lon);
    }

    public static boolean isValidCoordinate(double lat, double lon) {
        return Math.abs(lat) > 0.000001 && Math.abs(lon) > 0.000001;
    }

    public final boolean hasValidLocation() {
        return  data == null ? false : data.isValid();
    }

    public abstract void start();

    public abstract void stop();

    public final void setInvalidRange(String range) {
        this.range = GeoRange.parse(range);
    }
}

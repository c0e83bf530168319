/*
 * Drives the system GPS provider as a lazily created singleton. start registers
 * GpsLocationListener for fixes and GpsStatusListener for satellite events on the LocationManager,
 * and stop removes both. The running and enabled flags inherited from LocationProvider gate start,
 * so a repeat start while running does nothing. satelliteCount is shared with the two listeners:
 * the status listener writes it and the location listener logs it.
 */
package co.prividor.app.lcs;

import android.content.Context;
import android.location.LocationManager;

import co.prividor.app.util.Logger;

public final class GpsProvider extends LocationProvider {
    private final String tag = "LCS SYSTEM GPS";
    private GpsLocationListener locationListener;
    private GpsStatusListener statusListener;
    LocationManager locationManager;
    private static GpsProvider instance = null;
    int satelliteCount = 0;

    private GpsProvider(Context context) {
        this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        this.locationListener = new GpsLocationListener(this);
        this.statusListener = new GpsStatusListener(this);
    }

    public final static LocationProvider getInstance(final Context context) {
        if (instance == null) {
            instance = new GpsProvider(context);
        }
        return instance;
    }

    @Override
    public final void start() {
        // Registration needs the provider not running, enabled, and holding a listener; LcsManager
        // sets enabled before its first start.
        if (!this.running && this.enabled && this.locationListener != null) {
            this.satelliteCount = 0;
            Logger.info(tag, "ready to start system gps location listener");
            try {
                // When the GPS switch is off, running stays false, so a later start tries again.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Logger.info(tag, "Start gps provider!");
                    try {
                        if (this.locationListener != null) {
                            // Requests updates with a minimum interval of 60000 ms and a minimum
                            // distance of 100 metres.
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000L, 100.0F, this.locationListener);
                            this.running = true;
                        }
                        if (this.statusListener != null) {
                            // running is already true here, so if adding the status listener
                            // throws, fixes still arrive but satelliteCount stays 0.
                            locationManager.addGpsStatusListener(this.statusListener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.info(tag, " gps provider swithc is off");
                    this.running = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Logger.info(tag, " not start system gps location listener");
        }

    }

    @Override
    public final void stop() {
        Logger.info(tag, " stop  system gps location listener");
        // stop runs unconditionally, even if start registered nothing; exceptions from removing
        // the listeners are printed and ignored.
        this.running = false;
        this.satelliteCount = 0;
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(this.locationListener);
                locationManager.removeGpsStatusListener(this.statusListener);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}

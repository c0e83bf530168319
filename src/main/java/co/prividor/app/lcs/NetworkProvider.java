/*
 * Drives the system network location provider as a lazily created singleton. It registers one
 * NetworkLocationListener on start and removes it on stop. The running and enabled flags inherited
 * from LocationProvider gate start, so a repeat start while running, or any start while disabled,
 * only logs.
 */
package co.prividor.app.lcs;

import android.content.Context;
import android.location.LocationManager;

import co.prividor.app.util.Logger;

public final class NetworkProvider extends LocationProvider {
    private final String tag = "LCS SYSTEM NETWORK";
    private LocationManager locationManager;
    private static NetworkProvider instance = null;
    private NetworkLocationListener locationListener;

    private NetworkProvider(Context context) {
        this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        this.locationListener = new NetworkLocationListener(this);
    }


    public final static LocationProvider getInstance(final Context context) {
        if (instance == null) {
            instance = new NetworkProvider(context);
        }
        return instance;
    }


    @Override
    public final void start() {
        if (!this.running && this.enabled &&  this.locationListener != null) {
            Logger.info(tag, "ready to start system network location listener");

            try {
                // With the system network location switch off, running stays false, so a later
                // start tries again.
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    Logger.info(tag, "Start location manager network provider!");
                    try {
                        // Uses a minimum interval of 60000 ms and a minimum distance of 0, so only
                        // time paces the updates.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000L, 0.0F, locationListener);
                        // Set only after registration succeeds; if registration throws, running
                        // stays false and the next start tries again.
                        this.running = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.info(tag, " system network location provider swithc is off");
                    this.running = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Logger.info(tag, "system network location listener is run");
        }
    }

    @Override
    public final void stop() {
        Logger.info(tag, "  stop  system network location listener");
        // running is cleared first, so start can register again even if removing the listener
        // throws.
        this.running = false;
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

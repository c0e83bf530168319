/*
 * Receives fixes from the system network provider. Each valid fix is stored with its accuracy and
 * an empty address in the owning NetworkProvider, which is then passed to the shared
 * LocationCallback; invalid fixes are only logged.
 */
package co.prividor.app.lcs;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import co.prividor.app.util.Logger;

/**
* 系统 NETWORK Listener
 *
 */
final class NetworkLocationListener implements LocationListener {
    final NetworkProvider owner;

    public NetworkLocationListener(final NetworkProvider anOwner) {
        this.owner = anOwner;
    }

    @Override
    public final void onLocationChanged(final Location location) {
        // Logs the full Location before validation, so rejected fixes stay visible in the log.
        Logger.info("LCS SYSTEM NETWORK", "on Location changed  =" + location.toString() + ", lat = " + location.getLatitude() + " ,lon = " + location.getLongitude());
        if (NetworkProvider.isValidLocation(location)) {
            Logger.info("LCS SYSTEM NETWORK", "on Location changed  loc is valid ");
            // The empty address leads LcsManager to reverse-geocode the fix when this provider is
            // current.
            this.owner.setLocation(location.getLatitude(), location.getLongitude(), "");
            this.owner.setAccuracy(location.getAccuracy());
            // listener is the static field of LocationProvider, reached here through
            // NetworkProvider.
            if (NetworkProvider.listener != null) {
                NetworkProvider.listener.onLocationResult(this.owner);
            }
        } else {
            Logger.info("LCS SYSTEM NETWORK", "on Location changed  loc is invalid ");
        }
    }

    @Override
    public final void onProviderDisabled(final String s) {
    }

    @Override
    public final void onProviderEnabled(final String s) {
    }

    @Override
    public final void onStatusChanged(final String s, final int n, final Bundle bundle) {
    }
}

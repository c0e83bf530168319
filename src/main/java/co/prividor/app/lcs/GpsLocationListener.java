/*
 * Receives fixes from the system GPS provider. Each fix whose coordinates pass the zero check is
 * stored with its accuracy in the owning GpsProvider, and the shared LocationCallback is then
 * notified.
 */
package co.prividor.app.lcs;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import co.prividor.app.util.Logger;

/**
* 系统 GPS Listener
 */
final class GpsLocationListener implements LocationListener {
    final GpsProvider owner;

    public GpsLocationListener(final GpsProvider anOwner) {
        this.owner = anOwner;
    }

    @Override
    public final void onLocationChanged(final Location location) {
        Logger.info("LCS SYSTEM GPS", "location changed states num=" + this.owner.satelliteCount + ", location lat =" + location.getLatitude());
        if (GpsProvider.isValidLocation(location)) {
            // The address is left empty, which makes LcsManager look it up with Geocoder when this
            // provider is current.
            this.owner.setLocation(location.getLatitude(), location.getLongitude(), "");
            this.owner.setAccuracy(location.getAccuracy());
            if (GpsProvider.listener != null) {
                // listener is the static callback from LocationProvider, so every provider reports
                // to the same receiver.
                GpsProvider.listener.onLocationResult(this.owner);
            }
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

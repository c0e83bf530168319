/*
 * Tracks GPS status events for a GpsProvider. On satellite-status and first-fix events it stores
 * getMaxSatellites() into the provider's satelliteCount; all other events are only logged.
 */
package co.prividor.app.lcs;

import android.location.GpsStatus;

import co.prividor.app.util.Logger;

/**
* 系统 GPS Status Listener
 */
final class GpsStatusListener implements GpsStatus.Listener {
    final GpsProvider owner;

    GpsStatusListener(final GpsProvider anOwner) {
        this.owner = anOwner;
    }

    @Override
    public final void onGpsStatusChanged(final int event) {
        // Passing null makes the LocationManager return a fresh GpsStatus on each event.
        final GpsStatus gpsStatus = owner.locationManager.getGpsStatus(null);
        Logger.info("LCS SYSTEM GPS", "########event:" + event);
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS || event == GpsStatus.GPS_EVENT_FIRST_FIX) {
            this.owner.satelliteCount = gpsStatus.getMaxSatellites();
            Logger.info("LCS SYSTEM GPS", "########maxSatellites:" + this.owner.satelliteCount);
        }
    }
}

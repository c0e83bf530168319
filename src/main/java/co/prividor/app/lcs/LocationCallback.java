/*
 * Receives the provider whose location data has just been updated.
 */
package co.prividor.app.lcs;

public interface LocationCallback {
    void onLocationResult(final LocationProvider provider);
}

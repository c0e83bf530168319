/*
 * Receives each Baidu location fix. When both coordinates pass the provider's zero check, it
 * copies the fix into BaiduProvider's shared LocationData and passes the provider to the static
 * LocationCallback. Fixes that fail the check produce no callback.
 */
package co.prividor.app.lcs;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
* 百度 Listener
*/
public final class BaiduListener implements BDLocationListener {
    final BaiduProvider provider;
    public BaiduListener(BaiduProvider provider) {
        this.provider = provider;
    }
    @Override
    public final void onReceiveLocation(BDLocation location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // The Baidu radius becomes the accuracy that LcsManager compares across providers, where
        // the smaller value wins.
        double accuracy = location.getRadius();
        String city = location.getCity();


        if (provider.isValidCoordinate(lat, lon)) {
            // Any other coordType, including the default wgs84, stores the fix as not gcj02.
            if (provider.coordType.compareTo("gcj02") == 0) {
                provider.setLocationCoordType(lat, lon, city, true);
            } else {
                provider.setLocationCoordType(lat, lon, city, false);
            }
            provider.setAccuracy(accuracy);

            if (provider.listener != null) {
                provider.listener.onLocationResult(provider);
            }
        }

    }
}

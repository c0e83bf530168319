// Stand-in for the Baidu location client (com.baidu.location.LocationClient): it starts and stops and gives
// no fix, so its listener is never called.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * Drops the listener; the SDK client keeps it for result callbacks.
     */
    public void registerLocationListener(BDLocationListener listener) {
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a location; none comes. */
    public void requestLocation() {
    }

    public void stop() {
        started = false;
    }
}

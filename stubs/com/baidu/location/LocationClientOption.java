// Stand-in for the Baidu location client options (com.baidu.location.LocationClientOption), with the setters
// under the short names the app calls; the client it goes to gives no fix, so they keep nothing.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Battery_Saving
    }

    public void a(LocationMode mode) {
    }

    public void a(String coordType) {
    }

    public void a() {
    }

    public void a(boolean address) {
    }

    public void c() {
    }
}

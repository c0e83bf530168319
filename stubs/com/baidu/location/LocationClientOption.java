// Stand-in for the Baidu location client options (com.baidu.location.LocationClientOption), with the setters
// the app calls (a() and c() under the short names the app calls them); the client it goes to gives no fix,
// so they keep nothing.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Battery_Saving
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coordType) {
    }

    public void a() {
    }

    public void setIsNeedAddress(boolean address) {
    }

    public void c() {
    }
}

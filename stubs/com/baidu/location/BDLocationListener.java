// Stand-in for the Baidu location listener (com.baidu.location.BDLocationListener).
package com.baidu.location;

public interface BDLocationListener {
    /** Called with each location result. */
    void onReceiveLocation(BDLocation location);
}

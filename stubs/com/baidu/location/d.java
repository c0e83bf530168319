// Stand-in for the Baidu location listener under the short name the app calls (com.baidu.location.d).
package com.baidu.location;

public interface d {
    /** Called with each location result. */
    void a(BDLocation location);
}

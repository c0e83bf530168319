// Stand-in for the Baidu location client under the short name the app calls (com.baidu.location.g):
// it starts and stops and gives no fix, so its listener is never called.
package com.baidu.location;

import android.content.Context;

public class g {
    private boolean started;

    public g(Context context) {
    }

    /** Registers a listener. */
    public void b(d listener) {
    }

    /** Unregisters a listener. */
    public void c(d listener) {
    }

    /** Applies the options. */
    public void a(LocationClientOption option) {
    }

    /** Starts. */
    public void d() {
        started = true;
    }

    /** Whether it is started. */
    public boolean c() {
        return started;
    }

    /** Asks for a location; none comes. */
    public void b() {
    }

    /** Stops. */
    public void e() {
        started = false;
    }
}

// Stand-in for ActionBar-PullToRefresh's header styling object, named c as the app names it
// (uk.co.senab.actionbarpulltorefresh.library.c). This stand-in draws no header, so i() and a(Activity)
// only keep what they are given.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

public class c implements f {
    private boolean restyled;
    private Activity activity;

    public void i() {
        restyled = true;
    }

    public void a(Activity headerActivity) {
        activity = headerActivity;
    }
}

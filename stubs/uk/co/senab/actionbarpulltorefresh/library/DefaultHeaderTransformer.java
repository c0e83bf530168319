// Stand-in for ActionBar-PullToRefresh's default header transformer
// (uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer), with i() and a(Activity) under the
// short names the app calls them by. This stand-in draws no header, so they only keep what they are given.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

public class DefaultHeaderTransformer extends HeaderTransformer {
    private boolean restyled;
    private Activity activity;

    public void i() {
        restyled = true;
    }

    public void a(Activity headerActivity) {
        activity = headerActivity;
    }
}

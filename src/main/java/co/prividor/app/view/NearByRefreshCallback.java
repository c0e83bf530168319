/*
 * Called when a nearby list load finishes. It ignores the count and posts NearByRefreshRunnable to
 * the UI thread, which redraws the list and ends the pull indicator.
 */
package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.listener.CountListener;

final class NearByRefreshCallback implements CountListener {
    final NearByHomeFragment fragment;

    NearByRefreshCallback(NearByHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCount(int i) {
        // The load callback may arrive off the UI thread, so the redraw is posted there.
        // Nothing is posted if the fragment is detached and getActivity() is null.
        Activity activity = fragment.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new NearByRefreshRunnable(this));
        }
    }
}

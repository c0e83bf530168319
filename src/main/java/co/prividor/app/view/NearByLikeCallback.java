/*
 * Receives the result of a like sent from the nearby list. Whatever the count, it only schedules
 * AdapterRefreshRunnable on the fragment's activity.
 */
package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.listener.CountListener;

final class NearByLikeCallback implements CountListener {
    final NearByLikeClickListener parent;

    NearByLikeCallback(NearByLikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCount(int i) {
        // Posts to the UI thread, because the adapter must only be touched there.
        // Nothing is posted if the fragment is detached and getActivity() is null.
        Activity activity = parent.fragment.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new AdapterRefreshRunnable(this));
        }
    }
}

/*
 * Result handler for a like sent from the square list. It posts SquareLikeUpdateRunnable to the
 * fragment's activity. SquareLikeClickListener has already changed the item locally before this
 * runs.
 */
package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.listener.CountListener;

final class SquareLikeCallback implements CountListener {
    final SquareLikeClickListener listener;

    SquareLikeCallback(SquareLikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCount(int i) {
        // The result code is ignored; the local like stays either way and the list is only
        // redrawn.
        // Nothing is posted if the fragment is detached and getActivity() is null.
        Activity activity = listener.fragment.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new SquareLikeUpdateRunnable(this));
        }
    }
}

/*
 * Moves a finished feed load onto the UI thread. A detached fragment, whose getActivity() is null,
 * posts nothing, and the count is ignored.
 */
package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.listener.CountListener;

final class RefreshCallback implements CountListener {
    final FriendsHomeFragment fragment;

    RefreshCallback(FriendsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCount(int count) {
        Activity activity = fragment.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new RefreshCompleteRunnable(this));
        }
    }
}

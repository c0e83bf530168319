package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.listener.CountListener;

final class SquareRefreshCallback implements CountListener {
    final SquareHomeFragment fragment;

    SquareRefreshCallback(SquareHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCount(int i) {
        // Ignores the count and applies the loaded data on the UI thread.
        // Nothing is posted if the fragment is detached and getActivity() is null.
        Activity activity = fragment.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new SquareRefreshRunnable(this));
        }
    }
}

package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.listener.CountListener;

/**
 * 画面加载回调
 */
final class HomeLoadCallback implements CountListener {
    final MyHomeFragment owner;

    HomeLoadCallback(MyHomeFragment owner) {
        this.owner = owner;
    }

    /**
     * Ignores the result code; refresh and redraw run on the UI thread.
     */
    @Override
    public final void onCount(int resultCode) {
        // Nothing is posted if the fragment is detached and getActivity() is null.
        Activity activity = owner.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new HomeLoadRunnable(this));
        }
    }
}

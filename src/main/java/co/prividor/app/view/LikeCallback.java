package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.listener.CountListener;

final class LikeCallback implements CountListener {
    final LikeClickListener clickListener;

    LikeCallback(LikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onCount(int result) {
        // The result is ignored. The list is redrawn on the UI thread either way.
        // Nothing is posted if the fragment is detached and getActivity() is null.
        Activity activity = clickListener.fragment.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new NotifyAdapterRunnable(this));
        }
    }
}

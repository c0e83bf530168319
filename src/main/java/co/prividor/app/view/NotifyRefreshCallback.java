package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.listener.CountListener;
import co.prividor.app.model.LoginModel;
import co.prividor.app.prefs.PrefsManager;

final class NotifyRefreshCallback implements CountListener {
    final NotifyHomeFragment fragment;

    NotifyRefreshCallback(NotifyHomeFragment notifyhomefragment) {
        fragment = notifyhomefragment;
    }

    @Override
    public final void onCount(int i) {
        // The list redraw is posted to the UI thread.
        Activity activity = fragment.getActivity();
        // Once the fragment is detached nothing is posted, and the unread count is kept for the
        // next load.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new NotifyRefreshRunnable(this));
        // After each load, a positive getUnreadNotifyNum() is reset to 0. The stored unread count for this
        // uid is cleared, and the menu badge is zeroed on the UI thread.
        if (LoginModel.getInstance().getUnreadNotifyNum() > 0) {
            String uid = LoginModel.getInstance().getUid();
            LoginModel.getInstance().setUnreadNotifyNum(0);
            PrefsManager.getInstance().setUnreadNotifyNum(uid, 0);
            activity.runOnUiThread(new NotifyTabRefreshRunnable(this));
        }
    }
}

/*
 * Is posted to the UI thread after the unread notice count is cleared, and sets the menu badge to
 * 0. The activity or its menu fragment may be gone by then, so both are checked.
 */
package co.prividor.app.view;

import co.prividor.app.MainActivity;

final class NotifyTabRefreshRunnable implements Runnable {
    final NotifyRefreshCallback callback;

    NotifyTabRefreshRunnable(NotifyRefreshCallback notifyrefreshcallback) {
        callback = notifyrefreshcallback;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = (MainActivity) callback.fragment.getActivity();
        if (mainActivity != null && mainActivity.menuFragment != null) {
            mainActivity.menuFragment.setBadgeCount(0);
        }
    }
}

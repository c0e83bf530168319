/*
 * Ignores the count and only schedules a comment-list redraw on the UI thread.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class DetailRefreshCallback implements CountListener {
    final HomeDetailActivity activity;

    DetailRefreshCallback(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCount(int count) {
        activity.runOnUiThread(new DetailNotifyRunnable(this));
    }
}

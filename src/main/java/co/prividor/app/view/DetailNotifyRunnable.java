/*
 * Redraws the detail screen's comment list on the UI thread for DetailRefreshCallback.
 */
package co.prividor.app.view;

final class DetailNotifyRunnable implements Runnable {
    final DetailRefreshCallback callback;

    DetailNotifyRunnable(DetailRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.commentAdapter.notifyDataSetChanged();
    }
}

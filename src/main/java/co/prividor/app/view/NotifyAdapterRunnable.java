/*
 * Redraws the friends feed on the UI thread after a like request returns.
 */
package co.prividor.app.view;

final class NotifyAdapterRunnable implements Runnable {
    final LikeCallback callback;

    NotifyAdapterRunnable(LikeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.clickListener.fragment.adapter.notifyDataSetChanged();
    }
}

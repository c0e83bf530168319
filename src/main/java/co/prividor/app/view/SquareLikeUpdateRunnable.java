/*
 * When run, walks from the stored callback through listener and fragment to an adapter and has it
 * refresh all its rows.
 */
package co.prividor.app.view;

final class SquareLikeUpdateRunnable implements Runnable {
    final SquareLikeCallback callback;

    SquareLikeUpdateRunnable(SquareLikeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Runs on the UI thread after the like report returns.
        callback.listener.fragment.adapter.notifyDataSetChanged();
    }
}

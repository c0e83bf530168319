/*
 * Passes the delete request's result code to DeleteResultRunnable on the UI thread.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class DeleteResultCallback implements CountListener {
    final HomeDetailActivity activity;

    DeleteResultCallback(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCount(int count) {
        activity.runOnUiThread(new DeleteResultRunnable(this, count));
    }
}

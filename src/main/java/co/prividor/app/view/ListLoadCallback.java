/*
 * Passes a finished reply load to ListLoadRunnable on the UI thread, carrying the request type
 * that decides whether to scroll.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class ListLoadCallback implements CountListener {
    final HomeDetailActivity activity;
    private final int requestType;

    ListLoadCallback(HomeDetailActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public final void onCount(int count) {
        activity.runOnUiThread(new ListLoadRunnable(this, requestType));
    }
}

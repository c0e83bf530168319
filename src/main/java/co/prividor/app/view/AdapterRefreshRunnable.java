/*
 * Calls notifyDataSetChanged on the adapter reached through callback.parent.fragment, so the list
 * redraws its rows.
 */
package co.prividor.app.view;

final class AdapterRefreshRunnable implements Runnable {
    final NearByLikeCallback callback;

    AdapterRefreshRunnable(NearByLikeCallback pictureupdatecallback) {
        callback = pictureupdatecallback;
    }

    @Override
    public final void run() {
        callback.parent.fragment.adapter.notifyDataSetChanged();
    }
}

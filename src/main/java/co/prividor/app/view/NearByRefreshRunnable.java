/*
 * Final UI-thread step of a nearby refresh. It reaches the fragment through NearByRefreshCallback
 * and skips the adapter or refreshLayout while either is still null.
 */
package co.prividor.app.view;

final class NearByRefreshRunnable implements Runnable {
    final NearByRefreshCallback callback;

    NearByRefreshRunnable(NearByRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The model is refreshed before notifying, so the adapter sees the new list. Only then is
        // the pull indicator stopped.
        callback.fragment.dataModel.refreshHot();
        if (callback.fragment.adapter != null) {
            callback.fragment.adapter.notifyDataSetChanged();
        }
        if (callback.fragment.refreshLayout != null) {
            callback.fragment.refreshLayout.setRefreshComplete();
        }
    }
}

/*
 * Runs on the UI thread after a load: it refreshes the model list for the current tab, redraws the
 * adapter if present and ends the pull-to-refresh animation.
 */
package co.prividor.app.view;

final class SquareRefreshRunnable implements Runnable {
    final SquareRefreshCallback callback;

    SquareRefreshRunnable(SquareRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // currentTab is read when this runs, so a tab switched during the load refreshes the newly
        // selected list.
        if (SquareHomeFragment.currentTab == 1) {
            callback.fragment.dataModel.refreshFollow();
        } else if (SquareHomeFragment.currentTab == 4) {
            callback.fragment.dataModel.refreshNearby();
        }
        if (callback.fragment.adapter != null) {
            callback.fragment.adapter.notifyDataSetChanged();
        }
        if (callback.fragment.pullToRefresh != null) {
            callback.fragment.pullToRefresh.setRefreshComplete();
        }
    }
}

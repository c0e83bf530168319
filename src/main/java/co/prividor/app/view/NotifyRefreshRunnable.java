/*
 * Is posted to the UI thread by NotifyRefreshCallback after a notice load. It calls parseNotices,
 * redraws the rows and ends the pull-to-refresh animation; the adapter and layout are null-checked
 * first.
 */
package co.prividor.app.view;

final class NotifyRefreshRunnable implements Runnable {
    final NotifyRefreshCallback callback;

    NotifyRefreshRunnable(NotifyRefreshCallback notifyrefreshcallback) {
        callback = notifyrefreshcallback;
    }

    @Override
    public final void run() {
        callback.fragment.dataModel.parseNotices();
        if (callback.fragment.adapter != null) {
            callback.fragment.adapter.notifyDataSetChanged();
        }
        if (callback.fragment.refreshLayout != null) {
            callback.fragment.refreshLayout.setRefreshComplete();
        }
    }
}

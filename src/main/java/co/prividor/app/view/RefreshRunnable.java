package co.prividor.app.view;

final class RefreshRunnable implements Runnable {
    final RefreshCallback2 callback;

    RefreshRunnable(RefreshCallback2 refreshcallback2) {
        callback = refreshcallback2;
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

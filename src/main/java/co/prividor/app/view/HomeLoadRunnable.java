/*
 * Runs on the UI thread after a server load completes, refreshing the fragment's data source, then
 * its list and its pull-to-refresh indicator.
 */
package co.prividor.app.view;

/**
 * 画面加载（刷新）
 */
final class HomeLoadRunnable implements Runnable {
    final HomeLoadCallback owner;

    HomeLoadRunnable(HomeLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 刷新最新数据
        owner.owner.dataManager.refreshNew();
        // 更新显示
        if (owner.owner.adapter != null) {
            // The adapter and layout are checked for null because they are only built in
            // onViewCreated and this may run before then.
            owner.owner.adapter.notifyDataSetChanged();
        }
        // 关闭刷新动画
        if (owner.owner.pullToRefresh != null) {
            owner.owner.pullToRefresh.setRefreshComplete();
        }
    }
}

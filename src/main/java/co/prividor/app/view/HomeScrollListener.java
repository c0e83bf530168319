/*
 * Tracks the last visible row and, as the list nears its end, asks the fragment for more data
 * through the footer. Loading more needs remaining pages, a logged-in user, a finished previous
 * request and a network connection.
 */
package co.prividor.app.view;

import android.view.View;
import android.widget.AbsListView;

import co.prividor.app.R;
import co.prividor.app.datamanager.DataState;
import co.prividor.app.model.LoginModel;
import co.prividor.app.util.AppUtil;

/**
 * 画面列表 - 滚动监听
 */
final class HomeScrollListener implements AbsListView.OnScrollListener {
    final MyHomeFragment owner;

    HomeScrollListener(MyHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible row 10 with 5 rows visible makes the last visible index 14.
        owner.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

        // 还有更多内容时，通知请求更多
        if (owner.dataManager.getNewData().hasMore()) {
            // 最后界面在倒数第三个时，开始加载
            if (owner.adapter == null || owner.lastVisibleItem <= owner.adapter.getCount() - 3) {
                // With 20 adapter items the threshold is 17, so index 14 returns here and loading
                // starts only once the last visible index reaches 18.
                return;
            }

            // 已登录且上次请求已完成时，才加载更多
            String uid = LoginModel.getInstance().getUid();
            // While a request is still running the state differs from FINISHED, which keeps fast
            // scrolling from firing duplicate requests.
            if (uid != null && uid.length() > 0 && owner.dataManager.getNewData().getState() == DataState.FINISHED) {
                owner.footerView.setVisibility(View.VISIBLE);
                // Without a network connection the footer is shown but its text and progress bar
                // are left unchanged and nothing is requested.
                if (AppUtil.isNetworkAvailable()) {
                    owner.progressBar.setVisibility(View.VISIBLE);
                    owner.footerText.setText(R.string.loading);
                    owner.onResult(true);
                }
            }
        } else {
            // With no more pages the footer switches to its load-complete text and hides its
            // spinner.
            owner.progressBar.setVisibility(View.GONE);
            owner.footerText.setText(R.string.load_complete);
        }
    }
}

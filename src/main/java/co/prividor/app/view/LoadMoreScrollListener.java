/*
 * Drives paging for the friends feed. Each scroll records the last visible row, and near the end
 * of a feed that has more it asks FriendsHomeFragment for the next page; once the feed has no
 * more, the footer says so.
 */
package co.prividor.app.view;

import android.view.View;
import android.widget.AbsListView;

import co.prividor.app.R;
import co.prividor.app.datamanager.DataState;
import co.prividor.app.model.LoginModel;
import co.prividor.app.util.AppUtil;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final FriendsHomeFragment fragment;

    LoadMoreScrollListener(FriendsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, firstVisibleItem 10 with 5 rows visible gives 14.
        fragment.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        if(fragment.dataManager.getFeedData().hasMore()) {
            // Load the next page once the last items come into view
            if(fragment.adapter != null && fragment.lastVisibleItem > fragment.adapter.getCount() - 3 ) {
                String uid = LoginModel.getInstance().getUid();
                if(uid != null && uid.length() > 0) {
                    // Only the FINISHED state starts a load, so scroll events during a running
                    // request do not stack loads.
                    if(fragment.dataManager.getFeedData().getState() == DataState.FINISHED) {
                        fragment.footerView.setVisibility(View.VISIBLE);
                        // Offline, the footer shows but no load is sent, and the spinner and text
                        // keep their last state.
                        if(AppUtil.isNetworkAvailable()) {
                            fragment.progressBar.setVisibility(View.VISIBLE);
                            fragment.footerText.setText(R.string.loading_hint);
                            fragment.onResult(true);
                        }
                    }
                }
            }
        } else {
            // The footer is updated on every scroll once hasMore is false.
            fragment.footerView.setVisibility(View.VISIBLE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.footerText.setText(R.string.no_more_text);
        }
    }
}

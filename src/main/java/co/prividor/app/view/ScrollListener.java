/*
 * Requests the next page of hot items when the nearby list is scrolled near its end, and sets the
 * footer to loading or no-more.
 */
package co.prividor.app.view;

import android.view.View;
import android.widget.AbsListView;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.model.LoginModel;
import co.prividor.app.util.AppUtil;

final class ScrollListener implements android.widget.AbsListView.OnScrollListener {
    final NearByHomeFragment fragment;

    ScrollListener(NearByHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is the index of the bottom visible row; for example, first 4 with 6 visible gives
        // 9.
        fragment.lastVisibleItem = (firstVisibleItem + visibleItemCount) - 1;
        if (fragment.dataModel.getHotData().hasMore()) {
            // The next page is requested once that row passes the adapter count minus 3. With 10
            // items the limit is 7, so loading starts from row 8.
            if (fragment.adapter != null && fragment.lastVisibleItem > fragment.adapter.getCount() - 3) {
                String uid = LoginModel.getInstance().getUid();
                // Only the FINISHED state lets a request start, so scroll events that arrive
                // during a load start nothing.
                if (uid != null && uid.length() > 0 && fragment.dataModel.getHotData().getState() == DataState.FINISHED) {
                    fragment.footerView.setVisibility(View.VISIBLE);
                    // With no network the footer is shown, but no spinner and no request.
                    if (AppUtil.isNetworkAvailable()) {
                        fragment.progressBar.setVisibility(View.VISIBLE);
                        fragment.footerText.setText(co.prividor.app.R.string.footer_loading_string);
                        fragment.onResult(true);
                    }
                }
            }
        } else {
            // With no more pages, the spinner is hidden and the footer says there is nothing more.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.footerText.setText(co.prividor.app.R.string.footer_nomore_string);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
    }
}

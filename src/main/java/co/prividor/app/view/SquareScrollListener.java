/*
 * Requests the next page when the list is scrolled near its end. Each scroll event stores the last
 * visible position on the fragment. It then works on the current tab's list, either requesting
 * more data through onResult(true) or giving the footer its final text when the list reports no
 * more.
 */
package co.prividor.app.view;

import android.view.View;
import android.widget.AbsListView;

import co.prividor.app.R;
import co.prividor.app.datamanager.DataState;
import co.prividor.app.model.LoginModel;
import co.prividor.app.util.AppUtil;

final class SquareScrollListener implements AbsListView.OnScrollListener {
    final SquareHomeFragment fragment;

    SquareScrollListener(SquareHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 20 with 8 visible gives 27.
        fragment.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        // Tabs 4 and 1 run the same steps, on the nearby list and on the follow list.
        if (SquareHomeFragment.currentTab == 4) {
            if (fragment.dataModel.getNearbyData().hasMore()) {
                // A load triggers once the last visible row is past count minus 3: with 30 items,
                // rows 28 and 29 trigger and row 27 does not.
                if (fragment.lastVisibleItem > fragment.adapter.getCount() - 3) {
                    String uid = LoginModel.getInstance().getUid();
                    // Requires a non-empty uid and a FINISHED list state, so a load already in
                    // flight does not start another.
                    if (uid != null && uid.length() > 0 && fragment.dataModel.getNearbyData().getState() == DataState.FINISHED) {
                        fragment.footerView.setVisibility(View.VISIBLE);
                        // Without a network the footer is shown but no load starts, and its text
                        // is left unchanged.
                        if (AppUtil.isNetworkAvailable()) {
                            fragment.progressBar.setVisibility(View.VISIBLE);
                            fragment.footerText.setText(R.string.download_slow);
                            fragment.onResult(true);
                        }
                    }
                }
            } else {
                // With no more data the spinner hides and the footer shows its final text, and
                // this repeats on every scroll event.
                fragment.progressBar.setVisibility(View.GONE);
                fragment.footerText.setText(R.string.download_final);
            }
        }  else if (SquareHomeFragment.currentTab == 1) {
            if (fragment.dataModel.getFollowData().hasMore()) {
                if (fragment.lastVisibleItem > fragment.adapter.getCount() - 3) {
                    String uid = LoginModel.getInstance().getUid();
                    if (uid != null && uid.length() > 0 && fragment.dataModel.getFollowData().getState() == DataState.FINISHED) {
                        fragment.footerView.setVisibility(View.VISIBLE);
                        if (AppUtil.isNetworkAvailable()) {
                            fragment.progressBar.setVisibility(View.VISIBLE);
                            fragment.footerText.setText(R.string.download_slow);
                            fragment.onResult(true);
                        }
                    }
                }
            } else {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.footerText.setText(R.string.download_final);
            }
        }
    }
}

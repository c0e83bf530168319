/*
 * Handles a tap on the first tab. From tab 4, it switches to tab 1, points the adapter at the
 * follow list and loads that list if it is empty. When tab 1 is already selected, the tap scrolls
 * the list to the top.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.MainActivity;

final class SquareLatestTabListener implements View.OnClickListener {
    final SquareHomeFragment fragment;
    private final MainActivity activity;

    SquareLatestTabListener(SquareHomeFragment fragment, MainActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (SquareHomeFragment.currentTab == 4) {
            SquareHomeFragment.switchTab(activity, 1);
            if (fragment.adapter != null) {
                fragment.adapter.setPictures(fragment.dataModel.getFollowData().getItems());
                fragment.adapter.notifyDataSetChanged();
            }
            // switchTab has already set currentTab to 1, so the load in onResult targets the
            // follow list.
            if (fragment.dataModel.getFollowData().getItems().size() <= 0) {
                fragment.onResult(false);
            }
        } else if (SquareHomeFragment.currentTab == 1) {
            SquareHomeFragment.scrollToTop(fragment);
        }
    }
}

/*
 * Handles a tap on the second tab. From tab 1, it switches to tab 4, points the adapter at the
 * nearby list and loads that list if it is empty. When tab 4 is already selected, the tap scrolls
 * the list to the top.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.MainActivity;

final class SquareHotTabListener implements View.OnClickListener {
    final SquareHomeFragment fragment;
    private final MainActivity activity;

    SquareHotTabListener(SquareHomeFragment fragment, MainActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (SquareHomeFragment.currentTab == 1) {
            SquareHomeFragment.switchTab(activity, 4);
            if (fragment.adapter != null) {
                fragment.adapter.setPictures(fragment.dataModel.getNearbyData().getItems());
                fragment.adapter.notifyDataSetChanged();
            }
            // switchTab has already set currentTab to 4, so the load in onResult targets the
            // nearby list.
            if (fragment.dataModel.getNearbyData().getItems().size() <= 0) {
                fragment.onResult(false);
            }
        } else if (SquareHomeFragment.currentTab == 4) {
            SquareHomeFragment.scrollToTop(fragment);
        }
    }
}

/*
 * Handles like taps in the square list, whose rows come from either the follow data or the nearby
 * data depending on the static currentTab. It picks the list for the current tab and finds the
 * item at the tagged position. It then marks the item liked, adds one heart, redraws, and reports
 * through dataModel with SquareLikeCallback.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.lib.PictureItem;

import java.util.List;

final class SquareLikeClickListener implements View.OnClickListener {
    final SquareHomeFragment fragment;

    SquareLikeClickListener(SquareHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The tag holds the item's position in the current tab's list; an untagged view is
        // ignored.
        Object tag = view.getTag();
        if (tag != null) {
            final int position = ((Integer) tag).intValue();

            List<PictureItem> items;
            // currentTab is static, so all SquareHomeFragment instances share it. Any value other
            // than 1 selects the nearby list.
            if (SquareHomeFragment.currentTab == 1) {
                items = fragment.dataModel.getFollowData().getItems();
            } else {
                items = fragment.dataModel.getNearbyData().getItems();
            }
            // a row drawn before the list shrank or the tab changed
            if (position >= items.size()) {
                return;
            }
            PictureItem pictureItem = items.get(position);
            // Likes are one-way and applied locally before reporting; an item already marked 1 is
            // never reported again.
            if (pictureItem.mine != 1) {
                pictureItem.mine = 1;
                pictureItem.hearts++;
                fragment.adapter.notifyDataSetChanged();
                fragment.dataModel.heartPicture(pictureItem,
                        new SquareLikeCallback(this));
            }
        }
    }
}

package co.prividor.app.view;

import android.view.View;

import co.prividor.app.lib.PictureItem;

final class PictureLikeClickListener2 implements View.OnClickListener {
    final SquareHomeFragment fragment;

    PictureLikeClickListener2(SquareHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The tag holds the item's position in the current tab's list; an untagged view is
        // ignored.
        Object tag = view.getTag();
        if (tag != null) {
            final int i = ((Integer) tag).intValue();

            PictureItem pictureItem;
            if (SquareHomeFragment.currentTab == 1) {
                pictureItem = (PictureItem) fragment.dataModel.getFollowData().getItems().get(i);
            } else {
                pictureItem = (PictureItem) fragment.dataModel.getNearbyData().getItems().get(i);
            }
            // Likes are one-way and applied locally before reporting; an item already marked 1 is
            // never reported again.
            if (pictureItem.mine != 1) {
                pictureItem.mine = 1;
                pictureItem.hearts++;
                fragment.adapter.notifyDataSetChanged();
                fragment.dataModel.reportPicture(pictureItem,
                        new PictureLikeCallback2(this));
            }
        }
    }
}

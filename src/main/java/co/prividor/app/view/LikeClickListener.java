/*
 * Likes a feed picture when its heart is tapped. The tapped view's tag holds the item's position
 * in the shared feed list.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.lib.PictureItem;

final class LikeClickListener implements View.OnClickListener {
    final FriendsHomeFragment fragment;

    LikeClickListener(FriendsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if(tag != null) {
            int position = (Integer) tag;
            if(position< fragment.dataManager.getFeedData().getItems().size()) {
                PictureItem pictureItem = fragment.dataManager.getFeedData().getItems().get(position);
                // An item whose mine is already 1 is skipped, so repeat taps send nothing.
                // Otherwise the count and mark change and the list redraws before the request is
                // sent; LikeCallback redraws again when it returns.
                if(pictureItem.mine != 1) {
                    pictureItem.mine = 1;
                    pictureItem.hearts++;
                    fragment.adapter.notifyDataSetChanged();
                    fragment.dataManager.heartPicture(pictureItem, new LikeCallback(this));
                }

            }
        }
    }
}

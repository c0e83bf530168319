/*
 * Handles taps on the like button inside a nearby list row. It finds the row's PictureItem in the
 * hot list, marks it liked, adds one heart locally and redraws. It then sends the like through
 * dataModel, with NearByLikeCallback to answer.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.lib.PictureItem;

final class NearByLikeClickListener implements View.OnClickListener {
    final NearByHomeFragment fragment;

    NearByLikeClickListener(NearByHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The tag holds the row's position as an Integer. Views without a tag are ignored.
        Object tag = view.getTag();
        if (tag != null) {
            int position = ((Integer) tag).intValue();
            // A stale tag from a row drawn before the list shrank fails this check, and the tap is
            // dropped.
            if (position < fragment.dataModel.getHotData().getItems().size()) {
                PictureItem picture = fragment.dataModel.getHotData().getItems().get(position);
                // The item is updated before the report, so the heart count changes at once (4
                // becomes 5). Checking mine == 1 stops a second tap from counting twice.
                if (picture.mine != 1) {
                    picture.mine = 1;
                    picture.hearts = picture.hearts + 1;
                    fragment.adapter.notifyDataSetChanged();
                    fragment.dataModel.heartPicture(picture, new NearByLikeCallback(this));
                }
            }
        }
    }

}

/*
 * Scrolls the nearby list back to the top when the title is tapped.
 */
package co.prividor.app.view;

import android.view.View;

final class ScrollToTopListener implements View.OnClickListener {
    final NearByHomeFragment fragment;

    ScrollToTopListener(NearByHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int count = fragment.adapter.getCount();
        if (count > 0) {
            // Far down the list, it first jumps to position 15, so the smooth scroll covers at
            // most 15 rows. From row 60, for example, it jumps to 15 and glides up.
            if (count > 15 && fragment.listView.getLastVisiblePosition() > 15) {
                fragment.listView.setSelection(15);
            }
            fragment.listView.smoothScrollToPosition(0);
        }
    }
}

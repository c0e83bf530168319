/*
 * Scrolls the friends feed back to its first row when the action-bar message indicator is tapped.
 */
package co.prividor.app.view;

import android.view.View;

final class BackToTopClickListener implements View.OnClickListener {
    final FriendsHomeFragment fragment;

    BackToTopClickListener(FriendsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int adapterCount = fragment.adapter.getCount();
        if(adapterCount > 0) {
            // Far down a long list, it first jumps to row 15 so the smooth scroll covers only
            // about 15 rows. For example, with row 40 last visible it jumps to 15, then glides to
            // 0.
            if(adapterCount > 15 && fragment.listView.getLastVisiblePosition() > 15) {
                fragment.listView.setSelection(15);
            }
            fragment.listView.smoothScrollToPosition(0);
        }
    }
}

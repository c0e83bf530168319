/*
 * Click handler for the more button on the friends screen. It opens the menu through ViewUtils for
 * the MainActivity passed in at construction.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.MainActivity;
import co.prividor.app.view.util.ViewUtils;

/**
 * Calls ViewUtils.showMenu with the host MainActivity on every click, without checking any state
 * first.
 */
final class MoreMenuClickListener implements View.OnClickListener {
    final FriendsHomeFragment fragment;
    private final MainActivity activity;

    MoreMenuClickListener(FriendsHomeFragment fragment, MainActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ViewUtils.showMenu(activity);
    }
}

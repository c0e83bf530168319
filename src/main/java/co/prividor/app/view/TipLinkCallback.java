/*
 * Toggle listener tied to one registration activity; every onToggle call asks ViewUtils to show an
 * alert over that activity, built from two string resources, with null as the last argument.
 */
package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.view.util.ViewUtils;

import com.widget.toggle.OnToggleListener;

/**
 * Click listener of the registration tip link (regist_comments_no_text + regist_comments_no_link):
 * shows the user agreement.
 */
final class TipLinkCallback implements OnToggleListener {
    final RegistActivity activity;

    TipLinkCallback(RegistActivity registactivity) {
        activity = registactivity;
    }

    @Override
    public final void onToggle() {
        ViewUtils.showAlertDialog(activity, R.string.TKN_text_setting_useragree, R.string.user_agreement, null);
    }
}

package co.prividor.app.view;

import com.widget.toggle.OnToggleListener;

/**
 * Click listener of the registration tip link (regist_comments_no_text + regist_comments_no_link).
 * Nothing in the app says where that link leads: no screen or address for it exists, so a click
 * changes nothing.
 */
final class TipLinkCallback implements OnToggleListener {
    final RegistActivity activity;

    TipLinkCallback(RegistActivity registactivity) {
        activity = registactivity;
    }

    @Override
    public final void onToggle() {
    }
}

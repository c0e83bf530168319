/*
 * Re-checks both inputs on each text change. The action text becomes clickable with the red
 * rounded background only while AppUtil.isPhoneNumber accepts the first input and the second has
 * at least 6 characters. Otherwise it gets the pressed-black background and is not clickable. The
 * 20-character upper limit is checked only by RegisterClickListener.
 */
package co.prividor.app.view;

import android.text.Editable;
import android.text.TextWatcher;

import co.prividor.app.util.AppUtil;

final class RegisterTextWatcher implements TextWatcher {
    final RegistActivity activity;

    RegisterTextWatcher(RegistActivity registactivity) {
        activity = registactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Both inputs are read from the activity rather than from the changed text, so the same
        // watcher gives the same result on either field.
        if (AppUtil.isPhoneNumber(AppUtil.getText(activity.firstInput))) {
            String secondInputString = AppUtil.getText(activity.secondInput);
            if (secondInputString != null && secondInputString.length() >= 6) {
                activity.actionText.setBackgroundResource(co.prividor.app.R.drawable.corner_rect_red);
                activity.actionText.setClickable(true);
                return;
            } else {
                activity.actionText.setBackgroundResource(co.prividor.app.R.color.black_button_pressed);
                activity.actionText.setClickable(false);
                return;
            }
        } else {
            activity.actionText.setBackgroundResource(co.prividor.app.R.color.black_button_pressed);
            activity.actionText.setClickable(false);
            return;
        }
    }
}

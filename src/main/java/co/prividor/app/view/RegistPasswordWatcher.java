/*
 * Enables or disables the registration action button after each text change by checking both input
 * fields.
 */
package co.prividor.app.view;

import android.text.Editable;
import android.text.TextWatcher;

import co.prividor.app.R;
import co.prividor.app.util.AppUtil;

final class RegistPasswordWatcher implements TextWatcher {
    final RegistActivity activity;

    RegistPasswordWatcher(RegistActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onTextChanged acts, and the before and after hooks stay empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * The state is recomputed from both fields each time, and the passed charSequence and offsets
     * are ignored.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The action is enabled only for a valid first input and a second input of at least 6 characters
        if ((AppUtil.isPhoneNumber(AppUtil.getText(activity.firstInput)))) {
            String secondInputString = AppUtil.getText(activity.secondInput);
            // A null text or a shorter one, such as 5 characters, keeps the button disabled, while
            // 6 or more enables it.
            if (secondInputString == null || secondInputString.length() < 6) {
                // The disabled state both swaps the background to a plain color and turns off
                // clicks, so the two calls must change together.
                activity.actionText.setBackgroundResource(R.color.phone_digist_actionbar_disabled);
                activity.actionText.setClickable(false);
            } else {
                activity.actionText.setBackgroundResource(R.drawable.phone_digist_actionbar);
                activity.actionText.setClickable(true);
            }
        } else {
            // An invalid first input disables the button whatever the second input holds.
            activity.actionText.setBackgroundResource(R.color.phone_digist_actionbar_disabled);
            activity.actionText.setClickable(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}

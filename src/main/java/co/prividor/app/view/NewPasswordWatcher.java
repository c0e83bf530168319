/*
 * Text watcher that reruns the hintView enable check on every change. It reads passwordEdit and
 * confirmPasswordEdit afresh instead of the changed text s, so it gives the same result whichever
 * field it watches.
 */
package co.prividor.app.view;

import android.text.Editable;
import android.text.TextWatcher;

import co.prividor.app.R;
import co.prividor.app.util.AppUtil;

/**
 * Repeats ResetCodeWatcher's check so that an edit to either field refreshes hintView.
 */
final class NewPasswordWatcher implements TextWatcher {

	final ForgetPasswordActivity activity;

	NewPasswordWatcher(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// A field with no text gives null, which fails its length check.
		String code = AppUtil.getText(activity.passwordEdit);
		// Requires exactly 4 characters in the first field and at least 6 in the second, so
		// lengths 4 and 5 stay disabled.
		if (code != null && code.length() == 4) {
			String newPassword = AppUtil
					.getText(activity.confirmPasswordEdit);
			if (newPassword != null && newPassword.length() >= 6) {
				activity.hintView
						.setBackgroundResource(R.drawable.password_btn_login);
				// Background and clickability always change together, so the look matches whether
				// taps reach hintView.
				activity.hintView.setClickable(true);
			} else {
				activity.hintView
						.setBackgroundResource(R.color.button_disabled);
				activity.hintView.setClickable(false);
			}
		} else {
			activity.hintView
					.setBackgroundResource(R.color.button_disabled);
			activity.hintView.setClickable(false);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}

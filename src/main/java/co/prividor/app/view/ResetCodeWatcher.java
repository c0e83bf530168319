/*
 * Text watcher for ForgetPasswordActivity that runs the same check as NewPasswordWatcher. Each
 * change rereads both fields, so the outcome depends only on their current text, not on which edit
 * fired.
 */
package co.prividor.app.view;

import android.text.Editable;
import android.text.TextWatcher;

import co.prividor.app.R;
import co.prividor.app.util.AppUtil;

/**
 * Makes hintView clickable only when passwordEdit holds exactly 4 characters and
 * confirmPasswordEdit holds at least 6. Otherwise the view is disabled.
 */
final class ResetCodeWatcher implements TextWatcher {

	final ForgetPasswordActivity activity;

	ResetCodeWatcher(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Only the length is checked, so 4 letters pass as well as 4 digits.
		String code = AppUtil.getText(activity.passwordEdit);
		// For example, lengths 4 and 6 enable the view, while 5 and 8 disable it.
		if (code != null && code.length() == 4) {
			String newPassword = AppUtil
					.getText(activity.confirmPasswordEdit);
			if (newPassword != null && newPassword.length() >= 6) {
				activity.hintView
						.setBackgroundResource(R.drawable.password_btn_login);
				// Clickable is set true only here, and every other path sets it false. The view
				// never stays enabled after either field falls out of range.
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

package co.prividor.app.view;

import android.text.Editable;
import android.text.TextWatcher;

import co.prividor.app.R;
import co.prividor.app.util.AppUtil;

/**
 * Repeats PasswordWatcherOne's check so that an edit to either field refreshes hintView.
 */
final class PasswordWatcherTwo implements TextWatcher {

	final ForgetPasswordActivity activity;

	PasswordWatcherTwo(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String text1 = AppUtil.getText(activity.passwordEdit);
		// Requires exactly 4 characters in the first field and at least 6 in the second, so
		// lengths 4 and 5 stay disabled.
		if (text1 != null && text1.length() == 4) {
			String text2 = AppUtil
					.getText(activity.confirmPasswordEdit);
			if (text2 != null && text2.length() >= 6) {
				activity.hintView
						.setBackgroundResource(R.drawable.password_btn_login);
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

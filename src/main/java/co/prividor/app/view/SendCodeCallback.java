/*
 * Handles item 0 by requesting a verification code through ForgetPasswordActivity, unless
 * VerifyModel's last request was under 30 seconds ago, in which case only a message dialog is
 * shown; other indexes are ignored.
 */
package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.model.VerifyModel;
import co.prividor.app.view.util.ItemSelectListener;
import co.prividor.app.view.util.ViewUtils;

import java.util.Date;

final class SendCodeCallback implements ItemSelectListener {

	final ForgetPasswordActivity activity;

	SendCodeCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		if (index == 0) {
			long now = new Date().getTime();
			// E.g. 12000 ms since the last request is under 30000, so the dialog shows.
			if (now - VerifyModel.getInstance().getLastVerifyTime() < 30000L) {
				ViewUtils.showMessageDialog(activity, R.string.resend_message, R.string.ok,
						new ResendCooldownCallback(this));
			} else {
				activity.showProgress();
				activity.requestVerificationCode(now);
			}
		}
	}

}

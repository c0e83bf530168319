/*
 * Click handler that asks before leaving the ForgetPasswordActivity: it shows a two-button dialog
 * that reuses the confirmation screen's button labels, and ForgetPasswordCancelListener finishes
 * the activity on the cancel answer.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.R;
import co.prividor.app.view.util.ViewUtils;

final class ForgetPasswordClickListener
	implements android.view.View.OnClickListener
{
	ForgetPasswordClickListener(ForgetPasswordActivity forgetpasswordactivity)
	{
		activity = forgetpasswordactivity;
	}

	@Override
	public final void onClick(View view)
	{
		ViewUtils.showDialog(activity, R.string.TKN_text_login_reset_password_cancle_text, R.string.TKN_text_confirmtion_cancle_btn, R.string.TKN_text_confirmtion_continue_btn, new ForgetPasswordCancelListener(this));
	}

	final ForgetPasswordActivity activity;
}

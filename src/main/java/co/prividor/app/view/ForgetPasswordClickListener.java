package co.prividor.app.view;

import android.view.View;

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
		// The activity is finished only from the dialog's cancel callback, not directly here.
		ViewUtils.showDialog(activity, 0x7f0a0032, 0x7f0a0067, 0x7f0a0068, new ForgetPasswordCancelListener(this));
	}

	final ForgetPasswordActivity activity;
}

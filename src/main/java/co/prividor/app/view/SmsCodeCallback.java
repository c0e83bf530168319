package co.prividor.app.view;

import co.prividor.app.view.util.OnInputListener;

/**
 * Forwards every input from the code field unchanged to submitCode.
 */
final class SmsCodeCallback
	implements OnInputListener
{
	SmsCodeCallback(ConfirmationSMSActivity confirmationsmsactivity)
	{
		activity = confirmationsmsactivity;
	}

	@Override
	public final void onInput(String s)
	{
		ConfirmationSMSActivity.submitCode(activity, s);
	}

	final ConfirmationSMSActivity activity;
}

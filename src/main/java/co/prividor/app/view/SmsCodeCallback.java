package co.prividor.app.view;

import co.prividor.app.view.util.OnInputListener;

/**
 * Forwards every input from the code field unchanged to access$1800.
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
		ConfirmationSMSActivity.access$1800(activity, s);
	}

	final ConfirmationSMSActivity activity;
}

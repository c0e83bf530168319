package co.prividor.app.view;

import co.prividor.app.view.util.ViewUtils;

/**
 * Clears the entered code, then shows a dialog whose dismissal triggers nothing further.
 */
final class ClearCodeAndShowDialogRunnable
	implements Runnable
{
	ClearCodeAndShowDialogRunnable(ConfirmationSmsResultCallback confirmationsmsactivity)
	{
		owner = confirmationsmsactivity;
	}

	@Override
	public final void run()
	{
		ConfirmationSMSActivity.hideProgressBar(owner.activity);
		owner.activity.verificationEdit.setvalue("");
		ViewUtils.showDialog(owner.activity, 0x7f0a005e, 0x7f0a005f, new EmptyDialogCallback(this));
	}

	final ConfirmationSmsResultCallback owner;
}

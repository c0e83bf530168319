package co.prividor.app.view;

import co.prividor.app.model.VerifyModel;

/**
 * Finishes with a success result after resetting the shared verification state.
 */
final class ConfirmSuccessRunnable
	implements Runnable
{
	ConfirmSuccessRunnable(ConfirmationSmsResultCallback confirmationsmsactivity)
	{
		owner = confirmationsmsactivity;
	}

	@Override
	public final void run()
	{
		ConfirmationSMSActivity.hideProgressBar(owner.activity);
		VerifyModel.getInstance().reset();
		// -1 is Activity.RESULT_OK, which the caller receives as success.
		owner.activity.setResult(-1);
		owner.activity.finish();
	}

	final ConfirmationSmsResultCallback owner;
}

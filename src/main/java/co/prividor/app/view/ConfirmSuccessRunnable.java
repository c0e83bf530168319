/*
 * Runnable that ends the SMS confirmation screen: it hides the progress bar, resets the shared
 * VerifyModel state, sets the OK result and finishes the activity, in that order.
 */
package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.model.VerifyModel;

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
		// The caller receives RESULT_OK as success.
		owner.activity.setResult(Activity.RESULT_OK);
		owner.activity.finish();
	}

	final ConfirmationSmsResultCallback owner;
}

/*
 * Runnable that hides the ConfirmationSMSActivity progress bar, empties its verification field and
 * then shows a one-button dialog asking for the code again; the dialog's completion callback does
 * nothing.
 */
package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.view.util.ViewUtils;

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
		owner.activity.verificationEdit.setValue("");
		ViewUtils.showDialog(owner.activity, R.string.TKN_text_verification_reinput, R.string.TKN_text_verification_reinput_btn, new EmptyDialogCallback(this));
	}

	final ConfirmationSmsResultCallback owner;
}

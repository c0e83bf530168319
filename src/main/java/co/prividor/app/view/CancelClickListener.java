package co.prividor.app.view;

import android.view.View;

import co.prividor.app.view.util.ViewUtils;

/**
 * Asks for confirmation first; the activity finishes only from the dialog's cancel callback.
 */
final class CancelClickListener
	implements android.view.View.OnClickListener
{
	CancelClickListener(ConfirmationSMSActivity confirmationsmsactivity)
	{
		activity = confirmationsmsactivity;
	}

	@Override
	public final void onClick(View view)
	{
		ViewUtils.showDialog(activity, 0x7f0a0066, 0x7f0a0067, 0x7f0a0068, new CancelDialogListener(this));
	}

	final ConfirmationSMSActivity activity;
}

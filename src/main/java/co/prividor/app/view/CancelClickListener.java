/*
 * Click handler on the confirmation-SMS screen that asks before leaving: it shows a two-button
 * dialog, and CancelDialogListener finishes the activity on the cancel answer.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.R;
import co.prividor.app.view.util.ViewUtils;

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
		ViewUtils.showDialog(activity, R.string.TKN_text_confirmtion_cancle_text, R.string.TKN_text_confirmtion_cancle_btn, R.string.TKN_text_confirmtion_continue_btn, new CancelDialogListener(this));
	}

	/**
	 * Read by CancelDialogListener to reach the activity it finishes.
	 */
	final ConfirmationSMSActivity activity;
}

/*
 * Runs on the UI thread and maps a status count to a dialog: 1 shows a success message whose
 * completion finishes the activity, 3 shows a failure message, and any other count shows nothing.
 */
package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.view.util.ViewUtils;

final class StatusDialogTask implements Runnable {

	final ForgetPasswordStatusListener listener;

	private final int count;

	StatusDialogTask(ForgetPasswordStatusListener listener, int count) {
		this.listener = listener;
		this.count = count;
	}

	@Override
	public final void run() {
		if (count == 1) {
			ViewUtils.showMessageDialog(listener.activity,
					R.string.forget_success_message, R.string.ok,
					new FinishActivityCallback(this));
		} else if (count == 3) {
			ViewUtils.showMessageDialog(listener.activity, R.string.failed_message,
					R.string.ok, new ErrorDismissCallback(this));
		}
	}
}

/*
 * Passes each count to a StatusDialogTask run on the activity's UI thread, which chooses the
 * dialog to show.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class ForgetPasswordStatusListener implements CountListener {

	final ForgetPasswordActivity activity;

	ForgetPasswordStatusListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCount(int count) {
		activity.runOnUiThread(new StatusDialogTask(this, count));
	}
}

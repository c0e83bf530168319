/*
 * When the success dialog completes, finishes the ForgetPasswordActivity reached through the
 * task's listener.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CompleteListener;

final class FinishActivityCallback implements CompleteListener {

	final StatusDialogTask task;

	FinishActivityCallback(StatusDialogTask task) {
		this.task = task;
	}

	@Override
	public final void onComplete() {
		task.listener.activity.finish();
	}
}

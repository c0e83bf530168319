/*
 * Completion callback for the failure dialog shown by StatusDialogTask; it takes no action when
 * called.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CompleteListener;

final class ErrorDismissCallback implements CompleteListener {

	final StatusDialogTask task;

	ErrorDismissCallback(StatusDialogTask task) {
		this.task = task;
	}

	@Override
	public final void onComplete() {
	}
}

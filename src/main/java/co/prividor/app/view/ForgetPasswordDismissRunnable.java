/*
 * Reaches ForgetPasswordActivity through the ForgetPasswordResultListener it was built with, and
 * calls only dismissProgress.
 */
package co.prividor.app.view;

/**
 * Runs on the UI thread and closes the activity's progress dialog.
 */
final class ForgetPasswordDismissRunnable implements Runnable {

	final ForgetPasswordResultListener listener;

	ForgetPasswordDismissRunnable(ForgetPasswordResultListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.dismissProgress();
	}
}

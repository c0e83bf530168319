package co.prividor.app.view;

/**
 * Runs on the UI thread and closes the activity's progress dialog.
 */
final class ForgetPasswordRefreshTask implements Runnable {

	final ForgetPasswordResultListener listener;

	ForgetPasswordRefreshTask(ForgetPasswordResultListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.dismissProgress();
	}
}

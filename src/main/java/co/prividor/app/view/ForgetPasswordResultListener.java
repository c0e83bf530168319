/*
 * Ignores the count and posts a ForgetPasswordDismissRunnable, built from this listener, onto the
 * activity's UI thread.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class ForgetPasswordResultListener implements CountListener {

	final ForgetPasswordActivity activity;

	ForgetPasswordResultListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCount(int count) {
		activity.runOnUiThread(new ForgetPasswordDismissRunnable(this));
	}
}

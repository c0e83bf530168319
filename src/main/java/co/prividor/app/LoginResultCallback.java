/*
 * On a login status of 1, posts a CheckUpdateRunnable to the UI thread. Any other status or error
 * code is ignored.
 */
package co.prividor.app;

import co.prividor.app.listener.CountListener;

final class LoginResultCallback implements CountListener {
	
	final MainActivity activity;
	
	LoginResultCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCount(int count) {
		if (count == 1) {
			activity.runOnUiThread(new CheckUpdateRunnable(this));
		}
	}

}

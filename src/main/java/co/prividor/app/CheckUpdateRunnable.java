/*
 * Runs on the UI thread and asks the activity held by the callback to check for an update.
 */
package co.prividor.app;

final class CheckUpdateRunnable implements Runnable {
	
	final LoginResultCallback callback;
	
	CheckUpdateRunnable(LoginResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.checkUpdate();
	}
	

}

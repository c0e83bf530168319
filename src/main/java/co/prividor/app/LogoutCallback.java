/*
 * Listens to the logout dialog. Confirming does nothing, while the cancel callback switches the
 * content to the square page and then logs the user out.
 */
package co.prividor.app;

import co.prividor.app.listener.ConfirmListener;

final class LogoutCallback implements ConfirmListener {
	
	final MainActivity activity;
	
	LogoutCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
	}

	@Override
	public final void onClickCancleListener() {
		// Go back to the first page manually
		activity.onClickMenuSquareListener(null);
		
		activity.logout();
	}

}

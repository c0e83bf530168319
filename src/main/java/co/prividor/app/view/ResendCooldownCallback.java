/*
 * Completion callback for the resend-wait dialog from SendCodeCallback; it takes no action when
 * called.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CompleteListener;

final class ResendCooldownCallback implements CompleteListener {

	final SendCodeCallback callback;

	ResendCooldownCallback(SendCodeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onComplete() {
	}
}

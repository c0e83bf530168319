/*
 * Handler for which every message, whatever its content, runs a contact sync on the owning
 * service.
 */
package co.prividor.app.service;

import android.os.Handler;
import android.os.Message;

final class SyncHandler extends Handler {
	final PrividorService service;

	SyncHandler(PrividorService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		service.syncContacts();
	}
}

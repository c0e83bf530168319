/*
 * Debounces contact changes: each change cancels any pending sync message and schedules a new one
 * five seconds later on the service's sync handler.
 */
package co.prividor.app.service;

import android.database.ContentObserver;
import android.os.Handler;

final class ContactObserver extends ContentObserver {
	final PrividorService service;

	ContactObserver(PrividorService service, Handler handler) {
		super(handler);
		this.service = service;
	}

	@Override
	public final void onChange(boolean selfChange) {
		service.syncHandler.removeMessages(0);
		service.syncHandler.sendEmptyMessageDelayed(0, 5000);
	}
}

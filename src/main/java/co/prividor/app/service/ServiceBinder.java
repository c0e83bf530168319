/*
 * Binder returned from the service's onBind. It holds the owning service and passes every
 * transaction unchanged to the default Binder handling.
 */
package co.prividor.app.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

final class ServiceBinder extends Binder {
	final PrividorService service;

	ServiceBinder(PrividorService service) {
		this.service = service;
	}

	@Override
	protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
																					  throws RemoteException {
		return super.onTransact(code, data, reply, flags);
	}
}

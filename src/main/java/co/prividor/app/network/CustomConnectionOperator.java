/*
 * Connection operator that hands out a CustomClientConnection as each new connection, so
 * connections opened for the given scheme registry parse responses tolerantly.
 */
package co.prividor.app.network;

import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;

public final class CustomConnectionOperator extends
		DefaultClientConnectionOperator {

	public CustomConnectionOperator(SchemeRegistry sr) {
		super(sr);
	}

	public final OperatedClientConnection createConnection() {
		return new CustomClientConnection();
	}
}

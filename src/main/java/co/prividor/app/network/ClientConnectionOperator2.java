package co.prividor.app.network;

import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;

public final class ClientConnectionOperator2 extends
		DefaultClientConnectionOperator {

	public ClientConnectionOperator2(SchemeRegistry sr) {
		super(sr);
	}

	public final OperatedClientConnection createConnection() {
		return new CustomClientConnection();
	}
}

/*
 * Replaces the response parser of HttpClient's default client connection. The new parser gets
 * TolerantLineParser as its line parser, and the buffer, response factory and params pass through
 * unchanged.
 */
package co.prividor.app.network;

import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseFactory;
import org.apache.http.impl.conn.DefaultClientConnection;
import org.apache.http.impl.conn.DefaultHttpResponseParser;
import org.apache.http.io.HttpMessageParser;
import org.apache.http.io.SessionInputBuffer;
import org.apache.http.params.HttpParams;

/**
 * Client connection whose response header lines are read by TolerantLineParser, so a malformed
 * header line (as some carrier proxies send) does not fail the response.
 */
public final class CustomClientConnection extends DefaultClientConnection {

	/**
	 * The connection reads every response it receives through the parser returned here.
	 */
	protected final HttpMessageParser<HttpResponse> createResponseParser(SessionInputBuffer buffer,
			HttpResponseFactory responseFactory, HttpParams params) {
		return new DefaultHttpResponseParser(buffer, new TolerantLineParser(), responseFactory, params);
	}
}

/*
 * Parses HTTP header lines like BasicLineParser, but a line that fails to parse becomes a header
 * named "invalid" holding the raw line, instead of a thrown ParseException.
 */
package co.prividor.app.network;

import org.apache.http.Header;
import org.apache.http.ParseException;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicLineParser;
import org.apache.http.util.CharArrayBuffer;

/**
 * HttpParseException tolerant line parser.
 */
public final class TolerantLineParser extends BasicLineParser {

	public final Header parseHeader(final CharArrayBuffer buffer) {
		try {
			return super.parseHeader(buffer);
		} catch (ParseException pe) {
			return new BasicHeader("invalid", buffer.toString());
		}
	}
}

/*
 * Callback that receives the body of a matching incoming SMS message.
 */
package co.prividor.app.receiver;

public interface SmsListener {
	void onSmsReceived(String code);
}

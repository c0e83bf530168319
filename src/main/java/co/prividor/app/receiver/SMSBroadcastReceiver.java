/*
 * Receives incoming SMS broadcasts and rebuilds each message from its PDU. Any message body that
 * contains a fixed marker string is handed to one listener. That listener sits in a static field
 * shared by every receiver instance, and setListener sets it.
 */
package co.prividor.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SMSBroadcastReceiver extends BroadcastReceiver {
	private static SmsListener listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();

			// Each PDU is one raw SMS part, so each part of a long message is tested on its own.
			Object all[] = (Object[]) bundle.get("pdus");
			for (Object pdu : all) {
				SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
				String code = sms.getDisplayMessageBody();
				if (code != null && code.contains("悄悄")) {
					listener.onSmsReceived(code);
				}
			}
		}
	}

	public static void setListener(SmsListener listener) {
		SMSBroadcastReceiver.listener = listener;
	}
}

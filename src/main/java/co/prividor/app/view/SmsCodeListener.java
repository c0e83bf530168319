package co.prividor.app.view;

import co.prividor.app.receiver.SmsListener;

final class SmsCodeListener implements SmsListener {
    final ConfirmationSMSActivity activity;

    SmsCodeListener(ConfirmationSMSActivity confirmationsmsactivity) {
        activity = confirmationsmsactivity;
    }

    @Override
    public final void onSmsReceived(String message) {
        // Null or empty messages leave the field unchanged.
        if (message == null || message.length() <= 0) {
            return;
        } else {
            // the code is the four characters following the full-width colon
            int colon = message.indexOf("\uFF1A");
            // A message without the colon and four characters after it holds no code.
            if (colon < 0 || message.length() < colon + 5) {
                return;
            }
            // Takes four characters after the colon. For example, a colon at index 6 gives
            // characters 7 through 10.
            String code = message.substring(colon + 1, colon + 5);
            activity.verificationEdit.setValue(code);
            return;
        }
    }
}

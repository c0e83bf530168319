package co.prividor.app.view;

import co.prividor.app.receiver.SmsListener;

final class SmsCodeListener implements SmsListener {
    final ConfirmationSMSActivity activity;

    SmsCodeListener(ConfirmationSMSActivity confirmationsmsactivity) {
        activity = confirmationsmsactivity;
    }

    @Override
    public final void onSmsReceived(String s) {
        // Null or empty messages leave the field unchanged.
        if (s == null || s.length() <= 0) {
            return;
        } else {
            // the code is the four characters following the full-width colon
            int i = s.indexOf("\uFF1A");
            // A message without the colon and four characters after it holds no code.
            if (i < 0 || s.length() < i + 5) {
                return;
            }
            // Takes four characters after the colon. For example, a colon at index 6 gives
            // characters 7 through 10.
            String vs = s.substring(i + 1, i + 5);
            activity.verificationEdit.setvalue(vs);
            return;
        }
    }
}

/*
 * Reacts to the result of an SMS code confirmation by choosing between a delayed success step and
 * a ClearCodeAndShowDialogRunnable on the UI thread.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;
import co.prividor.app.model.LoginModel;

final class ConfirmationSmsResultCallback implements CountListener {
    final ConfirmationSMSActivity activity;

    ConfirmationSmsResultCallback(ConfirmationSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCount(int resultCode) {
        // Only code 1 counts as success; 0, negative numbers and every other value take the dialog
        // path.
        if (resultCode == 1) {
            LoginModel.getInstance().markVerified();
            // The success runnable is posted with a 1000 ms delay, and markVerified has already
            // run by then.
            activity.handler
                    .postDelayed(new ConfirmSuccessRunnable(this), 1000L);
        } else {
            activity.runOnUiThread(new ClearCodeAndShowDialogRunnable(this));
        }
    }
}

/*
 * Listens for a count result and, whatever value arrives, has the confirmation activity dismiss
 * its progress indicator on the UI thread.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class ConfirmationSmsCallback implements CountListener {
    final ConfirmationSMSActivity activity;

    ConfirmationSmsCallback(ConfirmationSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCount(int i) {
        activity.runOnUiThread(new ConfirmationSmsRetryRunnable(this));
    }
}

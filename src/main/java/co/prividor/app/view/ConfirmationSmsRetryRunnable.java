/*
 * Runs on the UI thread for ConfirmationSmsCallback and only dismisses the confirmation activity's
 * progress indicator.
 */
package co.prividor.app.view;

final class ConfirmationSmsRetryRunnable implements Runnable {
    final ConfirmationSmsCallback callback;

    ConfirmationSmsRetryRunnable(ConfirmationSmsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.dismissProgress();
    }
}

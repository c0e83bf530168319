/*
 * When the alert for SMS result 4 completes, this sets the registration activity's type to 1 and
 * redraws its views through refreshViews.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CompleteListener;

final class RegistSmsDialogListener implements CompleteListener {
    final RegistSmsResultRunnable runnable;

    RegistSmsDialogListener(RegistSmsResultRunnable smsResultRunnable) {
        this.runnable = smsResultRunnable;
    }

    @Override
    public final void onComplete() {
        runnable.callback.activity.type = 1;
        runnable.callback.activity.refreshViews();
    }
}

/*
 * When the alert for registration result 3 completes, this sets the registration activity's type
 * to 0 and redraws its views through refreshViews.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CompleteListener;

final class RegistDialogConfirmListener implements CompleteListener {
    final RegistResultRunnable runnable;

    RegistDialogConfirmListener(RegistResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onComplete() {
        runnable.callback.activity.type = 0;
        runnable.callback.activity.refreshViews();
    }
}

/*
 * Applies an SMS registration result on the UI thread and dismisses the progress indicator before
 * anything else.
 */
package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.R;
import co.prividor.app.view.util.ViewUtils;

final class RegistSmsResultRunnable implements Runnable {
    final RegistSmsCallback callback;
    private final int resultCode;

    RegistSmsResultRunnable(RegistSmsCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        callback.activity.dismissProgress();
        // 1 closes with RESULT_OK; 4 shows an alert; any other code only
        // dismisses the progress.
        if (resultCode == 1) {
            callback.activity.setResult(Activity.RESULT_OK);
            callback.activity.finish();
        } else if (resultCode == 4) {
            // Completing this alert switches the activity to type 1 through
            // RegistSmsDialogListener, unlike the registration path, which sets type 0.
            ViewUtils.showAlertDialog(callback.activity, R.string.dialog_title_phone_register, R.string.regist_failed_phone_registed_change_phone_number, new RegistSmsDialogListener(this));
        }
    }
}

/*
 * Applies a registration result on the UI thread after dismissing the progress indicator: 1
 * finishes with RESULT_OK, 3 shows an alert, 7 shows a confirm dialog that leads to
 * ForgetPasswordActivity, and any other code refreshes the views.
 */
package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.R;
import co.prividor.app.view.util.ViewUtils;

final class RegistResultRunnable implements Runnable {
    final RegistResultCallback callback;
    private final int resultCode;
    private final String phone;

    RegistResultRunnable(RegistResultCallback callback, int resultCode, String phone) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.phone = phone;
    }

    @Override
    public final void run() {
        callback.activity.dismissProgress();
        if (resultCode == 1) {
            callback.activity.setResult(Activity.RESULT_OK);
            callback.activity.finish();
        } else if (resultCode == 3) {
            // Completing this alert resets the activity to type 0 through
            // RegistDialogConfirmListener.
            ViewUtils.showAlertDialog(callback.activity, R.string.dialog_title_phone_registed, R.string.regist_failed_phone_registed, new RegistDialogConfirmListener(this));
        } else if (resultCode == 7) {
            // The phone number is handed to the listener so that ForgetPasswordActivity receives
            // it.
            ViewUtils.showConfirmDialog(callback.activity, R.string.dialog_title_phone_not_registed, R.string.regist_failed_phone_not_registed, R.string.im_forget_password, new ForgetPasswordDialogListener(this, phone));
        } else {
            callback.activity.refreshViews();
        }
    }
}

/*
 * Handles the buttons of the dialog shown for registration result 7: confirming does nothing,
 * while the cancel callback clears the second input and opens ForgetPasswordActivity with the
 * phone number.
 */
package co.prividor.app.view;

import android.content.Intent;

import co.prividor.app.listener.ConfirmListener;

final class ForgetPasswordDialogListener implements ConfirmListener {
    final RegistResultRunnable runnable;
    private final String phone;

    ForgetPasswordDialogListener(RegistResultRunnable runnable, String phone) {
        this.runnable = runnable;
        this.phone = phone;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onClickCancleListener() {
        runnable.callback.activity.secondInput.setText("");
        Intent intent = new Intent(runnable.callback.activity, ForgetPasswordActivity.class);
        // The number travels under the extra key PHONE.
        intent.putExtra("PHONE", phone);
        runnable.callback.activity.startActivity(intent);
    }
}

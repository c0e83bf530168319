/*
 * Forwards a registration result code, together with the phone number it was built with, to
 * RegistResultRunnable on the UI thread.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class RegistResultCallback implements CountListener {
    final RegistActivity activity;
    private final String phone;

    RegistResultCallback(RegistActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onCount(int resultCode) {
        activity.runOnUiThread(new RegistResultRunnable(this, resultCode, phone));
    }
}

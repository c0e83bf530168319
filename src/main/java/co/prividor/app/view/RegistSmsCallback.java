/*
 * Forwards an SMS registration result code, unfiltered, to RegistSmsResultRunnable on the
 * registration activity's UI thread.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class RegistSmsCallback implements CountListener {
    final RegistActivity activity;

    RegistSmsCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCount(int resultCode) {
        activity.runOnUiThread(new RegistSmsResultRunnable(this, resultCode));
    }
}

/*
 * Calls finish on the RegistActivity it was built with whenever the view it is attached to is
 * clicked.
 */
package co.prividor.app.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final RegistActivity activity;

    CloseClickListener(RegistActivity registactivity) {
        activity = registactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

/*
 * Finishes the verification activity on any click of the view this listener is attached to.
 */
package co.prividor.app.view;

import android.view.View;

final class VerificationCloseListener implements View.OnClickListener {
    final VerificationActivity activity;

    VerificationCloseListener(VerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

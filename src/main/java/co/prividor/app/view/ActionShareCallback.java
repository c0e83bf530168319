/*
 * Answers the share confirmation dialog from the action menu. onConfirm leaves the whole share to
 * the activity's performShare, and cancelling changes nothing.
 */
package co.prividor.app.view;

import co.prividor.app.listener.ConfirmListener;

final class ActionShareCallback implements ConfirmListener {
    final ActionClickListener listener;

    ActionShareCallback(ActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConfirm() {
        // Confirm shares. Cancel below does nothing.
        listener.activity.performShare();
    }

    @Override
    public final void onClickCancleListener() {
    }
}

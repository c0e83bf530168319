/*
 * Callback pair for a yes-or-no choice; RememberLoginOffCallback acts only on confirm.
 */
package co.prividor.app.listener;

/**
 * The two buttons of a confirmation dialog, or one entry of a menu.
 */
public interface ConfirmListener {
    public void onConfirm();

    public void onClickCancleListener();
}

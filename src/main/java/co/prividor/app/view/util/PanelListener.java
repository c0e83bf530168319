/*
 * Callback told whether the keyboard has just appeared or has just gone.
 */
package co.prividor.app.view.util;

/**
 * The soft keyboard opened (true) or closed (false) over a KeyboardRelativeLayout.
 */
public interface PanelListener {
    public void onPanelToggled(boolean shown);
}

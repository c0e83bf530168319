/*
 * Callback that hands a list dialog's chosen row back to its caller.
 */
package co.prividor.app.view.util;

/**
 * The row chosen in a list dialog (ViewUtils.showListDialog), as a 0-based index.
 */
public interface ItemSelectListener {
    public void onItemSelected(int which);
}

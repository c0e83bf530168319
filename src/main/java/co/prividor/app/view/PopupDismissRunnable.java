/*
 * Runs 200 ms after the more-menu popup closes, posted by PopupDismissListener, and clears the
 * activity's moreMenuShown flag.
 */
package co.prividor.app.view;

final class PopupDismissRunnable implements Runnable {
    final PopupDismissListener listener;

    PopupDismissRunnable(PopupDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        HomeDetailActivity.clearMoreMenuShown(listener.activity);
    }
}

/*
 * Last step of the action-menu report chain. It shows the same ok_hint toast for either accepted
 * code, so the two codes look alike to the user.
 */
package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.util.ToastUtil;

 final class ActionReportToastRunnable implements Runnable {
    final ActionReportResultCallback callback;

    ActionReportToastRunnable(ActionReportResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Reached only through runOnUiThread from ActionReportResultCallback.
        ToastUtil.showToast(R.string.ok_hint);
    }
}

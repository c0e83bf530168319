package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.util.ToastUtil;

 final class ActionToastRunnable implements Runnable {
    final ActionResultCallback callback;

    ActionToastRunnable(ActionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Reached only through runOnUiThread from ActionResultCallback.
        ToastUtil.showToast(R.string.ok_hint);
    }
}

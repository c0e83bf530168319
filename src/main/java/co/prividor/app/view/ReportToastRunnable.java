/*
 * End of the ReportTrigger chain. It shows the msg_recognise_fail string as a toast, whichever of
 * the accepted codes led here.
 */
package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.util.ToastUtil;

/**
 * 举报回调 - Toast展示
 */
final class ReportToastRunnable implements Runnable {
    final ReportCallback owner;

    ReportToastRunnable(ReportCallback owner) {
        this.owner = owner;
    }

    /**
     * Posted by ReportCallback through runOnUiThread, so the toast runs on the UI thread.
     */
    @Override
    public final void run() {
        ToastUtil.showToast(R.string.msg_recognise_fail);
    }
}

package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.util.ToastUtil;

/**
 * 搜索回调 - Toast展示
 */
final class SearchToastRunnable implements Runnable {
    final SearchCallback owner;

    SearchToastRunnable(SearchCallback owner) {
        this.owner = owner;
    }

    /**
     * Posted by SearchCallback through runOnUiThread, so the toast runs on the UI thread.
     */
    @Override
    public final void run() {
        ToastUtil.showToast(R.string.msg_recognise_fail);
    }
}

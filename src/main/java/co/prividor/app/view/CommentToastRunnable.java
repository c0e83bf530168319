/*
 * Shows the ok_hint toast. CommentLikeCallback posts it to the UI thread, and run never reads the
 * callback field.
 */
package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.util.ToastUtil;

 final class CommentToastRunnable implements Runnable {
    final CommentLikeCallback callback;

    CommentToastRunnable(CommentLikeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(R.string.ok_hint);
    }
}

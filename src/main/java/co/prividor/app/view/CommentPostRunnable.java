/*
 * Runs on the UI thread with a comment post's result code and always dismisses the progress dialog
 * first. Code 1 clears the input, hides the keyboard and reloads comments, codes 3 and 7 hide the
 * keyboard and show a toast, and any other code does nothing further.
 */
package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.util.ToastUtil;

/**
 * 评论 - 上报反馈
 */
final class CommentPostRunnable implements Runnable {
    final CommentPostCallback owner;
    private final int resultCode;

    CommentPostRunnable(CommentPostCallback owner, int resultCode) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        // 关闭进度框
        owner.activity.dismissProgress();
        // Only code 1 clears the input text, so after a rejected post the typed comment stays in
        // the box for editing.
        if (resultCode == 1) {
            // 清空输入框
            owner.activity.commentInput.setText(null);
            HomeDetailActivity.hideKeyboard(owner.activity);
            HomeDetailActivity.loadMoreComments(owner.activity);
        } else if (resultCode == 3) {
            HomeDetailActivity.hideKeyboard(owner.activity);
            ToastUtil.showToast(R.string.msg_duplicate_comment);
        } else if (resultCode == 7) {
            HomeDetailActivity.hideKeyboard(owner.activity);
            ToastUtil.showToast(R.string.msg_comment_blocked);
        }
    }
}

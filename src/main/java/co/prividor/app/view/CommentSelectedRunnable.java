/*
 * Shows the keyboard and sets the input hint from the reply_comment format with the selected
 * comment's floor. replyTo must already be set, as the comment click listener does before posting
 * this.
 */
package co.prividor.app.view;

import co.prividor.app.R;

/**
 * 评论列表 - 评论选中回调
 */
final class CommentSelectedRunnable implements Runnable {
    final CommentItemClickListener owner;

    CommentSelectedRunnable(CommentItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 显示键盘
        HomeDetailActivity.showKeyboard(owner.activity);
        // 设置回复提示
        owner.activity.commentInput.setHint(String.format(
                owner.activity.getString(R.string.reply_comment),
                owner.activity.replyTo.floor
        ));
    }
}

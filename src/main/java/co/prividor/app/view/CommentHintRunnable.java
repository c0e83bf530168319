/*
 * Runs on the UI thread after a reply target is chosen. It opens the keyboard and puts the target
 * comment's floor into the input hint.
 */
package co.prividor.app.view;

import co.prividor.app.R;

final class CommentHintRunnable implements Runnable {
    final CommentReplyListener listener;

    CommentHintRunnable(CommentReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        HomeDetailActivity.showKeyboard(listener.activity);
        // Reads replyTo, which CommentReplyListener sets just before posting this runnable.
        listener.activity.commentInput.setHint(String.format(listener.activity.getString(R.string.reply_to_hint), listener.activity.replyTo.floor));
    }
}

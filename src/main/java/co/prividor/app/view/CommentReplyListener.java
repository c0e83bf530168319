/*
 * Confirm handler that picks a comment to reply to, using the position stored in the tapped view's
 * tag.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.listener.ConfirmListener;
import co.prividor.app.lib.Comments;

import java.util.List;

final class CommentReplyListener implements ConfirmListener {
    final HomeDetailActivity activity;
    private final View view;

    CommentReplyListener(HomeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onConfirm() {
        Object tag = view.getTag();
        if(tag != null) {
            int position = (Integer) tag;
            List<Comments> commentList = activity.commentRepository.getReplies().getItems();
            if(position < commentList.size()) {
                // replyTo must be set before the runnable is posted, because CommentHintRunnable
                // reads its floor for the hint. An untagged view or an out-of-range position
                // changes nothing.
                activity.replyTo = commentList.get(position);
                activity.runOnUiThread(new CommentHintRunnable(this));

            }
        }
    }

    @Override
    public final void onClickCancleListener() {
    }
}

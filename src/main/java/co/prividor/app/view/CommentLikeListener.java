/*
 * Confirm handler for liking a comment. The tapped view's tag holds the comment's position in the
 * activity's reply list.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.listener.ConfirmListener;
import co.prividor.app.lib.Comments;

import java.util.List;

final class CommentLikeListener implements ConfirmListener {
    final HomeDetailActivity activity;
    private final View view;

    CommentLikeListener(HomeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onConfirm() {
        Object tag = view.getTag();
        // An untagged view or a position past the end of the reply list sends no request. The like
        // goes out by comment id, and CommentLikeCallback handles the result.
        if(tag != null) {
            int position = (Integer) tag;
            List<Comments> commentList = activity.commentRepository.getReplies().getItems();
            if(position < commentList.size()) {
                Comments comments = commentList.get(position);
                activity.commentRepository.likeComment(comments.id, new CommentLikeCallback(this));
            }
        }
    }

    @Override
    public final void onClickCancleListener() {
    }
}

/*
 * Refreshes the comment list on the UI thread after replies load, and for reloadFlag 1 also
 * scrolls to the newest comment.
 */
package co.prividor.app.view;

import android.view.View;

final class ListLoadRunnable implements Runnable {
    final ListLoadCallback owner;
    private final int reloadFlag;

    ListLoadRunnable(ListLoadCallback owner, int reloadFlag) {
        this.owner = owner;
        this.reloadFlag = reloadFlag;
    }

    @Override
    public final void run() {
        if(owner.activity.commentRepository != null) {
            owner.activity.commentRepository.updateReplies(owner.activity.commentRepository.getReplies().getJsonArray());
        }
        else {
            // Without a repository, nothing is updated or redrawn.
            return;
        }
        int count = 0;
        // timeText is visible only while there are no replies.
        if(owner.activity.commentRepository.getReplies().getItems().size() == 0) {
            owner.activity.timeText.setVisibility(View.VISIBLE);
        } else {
            owner.activity.timeText.setVisibility(View.GONE);
        }
        if(owner.activity.commentAdapter != null) {
            owner.activity.commentAdapter.notifyDataSetChanged();
        }
        // Only reloadFlag 1 scrolls. For example, 40 comments with row 20 last visible jump to 25,
        // then glide to 40.
        if(reloadFlag == 1 && owner.activity.commentAdapter != null) {
            count = owner.activity.commentAdapter.getCount();
            if(count > 15 && owner.activity.commentList.getLastVisiblePosition() < count - 15) {
                owner.activity.commentList.setSelection(count - 15);
            }
            owner.activity.commentList.smoothScrollToPosition(count);
        }
    }
}

/*
 * Applies the result of loading a picture's detail and comments on the UI thread. The count from
 * CommentsLoadCallback is read as an action code: 1 refreshes the detail and the comment list, 3
 * reports a missing picture and closes the screen, and other codes do nothing.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.R;
import co.prividor.app.util.ToastUtil;

final class CommentsLoadRunnable implements Runnable {
    final CommentsLoadCallback callback;
    private final int action;

    CommentsLoadRunnable(CommentsLoadCallback callback, int action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    public final void run() {
        if(action == 1) {
            if(callback.activity.commentRepository != null) {
                // The repository's detail replaces the activity's picture before refreshViews
                // redraws the screen from it.
                callback.activity.picture = callback.activity.commentRepository.getDetail();
                callback.activity.refreshViews();
                   int count = 0;
                callback.activity.commentList.setAdapter(callback.activity.commentAdapter);
                callback.activity.commentRepository.updateReplies(callback.activity.commentRepository.getReplies().getJsonArray());
                // timeText is visible only while the reply list is empty.
                if(callback.activity.commentRepository.getReplies().getItems().size() == 0) {
                    callback.activity.timeText.setVisibility(View.VISIBLE);
                } else {
                    callback.activity.timeText.setVisibility(View.GONE);
                }

                if(callback.activity.commentAdapter != null) {
                    callback.activity.commentAdapter.notifyDataSetChanged();
                }

                count = callback.activity.commentAdapter.getCount();
                // Long lists jump near the end before smooth scrolling to the last row. For
                // example, 40 comments with row 10 last visible jump to 25, then glide to 40.
                if(count > 15 && callback.activity.commentList.getLastVisiblePosition() < count - 15) {
                    callback.activity.commentList.setSelection(count - 15);

                }
                callback.activity.commentList.smoothScrollToPosition(callback.activity.commentAdapter.getCount());
                HomeDetailActivity.markDataLoaded(callback.activity);
            }
        } else if(action == 3) {
            ToastUtil.showToast(R.string.picture_not_exist_hint);
            callback.activity.finish();
        }

    }
}

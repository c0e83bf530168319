/*
 * Passes the comment-load count to CommentsLoadRunnable on the UI thread, where it is read as an
 * action code.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class CommentsLoadCallback implements CountListener {
    final HomeDetailActivity activity;

    CommentsLoadCallback(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCount(int count) {
        activity.runOnUiThread(new CommentsLoadRunnable(this, count));
    }
}

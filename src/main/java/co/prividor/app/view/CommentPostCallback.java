package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

/**
 * 评论 - 上报回调
 */
final class CommentPostCallback implements CountListener {
    final HomeDetailActivity activity;

    CommentPostCallback(HomeDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * clearSending runs on the callback's own thread before the UI feedback is posted, for
     * every result code.
     */
    @Override
    public final void onCount(int resultCode) {
        HomeDetailActivity.clearSending(activity);
        activity.runOnUiThread(new CommentPostRunnable(this, resultCode));
    }
}

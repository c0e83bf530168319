/*
 * Passes each like-report result code to the UI thread by posting a LikeUpdateRunnable on the
 * owner's activity.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

/**
 * 喜欢 - 上报回调
 */
final class DetailLikeCallback implements CountListener {
    final DetailLikeClickListener owner;

    DetailLikeCallback(DetailLikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCount(int resultCode) {
        owner.activity.runOnUiThread(new LikeUpdateRunnable(this, resultCode));
    }
}

/*
 * Redraws the liked-picture list on the UI thread after a like report returns.
 */
package co.prividor.app.view;

/**
 * 喜欢回调 - 画面刷新
 */
final class PictureLikeUpdateRunnable implements Runnable {
    final PictureLikeCallback owner;

    PictureLikeUpdateRunnable(PictureLikeCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.owner.adapter.notifyDataSetChanged();
    }
}

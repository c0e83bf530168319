package co.prividor.app.view;

final class PictureLikeUpdateRunnable2 implements Runnable {
    final PictureLikeCallback2 callback;

    PictureLikeUpdateRunnable2(PictureLikeCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Runs on the UI thread after the like report returns.
        callback.listener.fragment.adapter.notifyDataSetChanged();
    }
}

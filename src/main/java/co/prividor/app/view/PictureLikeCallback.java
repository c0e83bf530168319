package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.listener.CountListener;

/**
 * 喜欢 - 上报回调
 */
final class PictureLikeCallback implements CountListener {
    final PictureLikeClickListener owner;

    PictureLikeCallback(PictureLikeClickListener owner) {
        this.owner = owner;
    }

    /**
     * The result code is ignored; the list redraws either way, on the UI thread.
     */
    @Override
    public final void onCount(int resultCode) {
        // 主线程更新画面
        // Nothing is posted if the fragment is detached and getActivity() is null.
        Activity activity = owner.owner.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new PictureLikeUpdateRunnable(this));
        }
    }
}

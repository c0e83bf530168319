package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class LikeCallback implements CountListener {
    final LikeClickListener clickListener;

    LikeCallback(LikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onCount(int result) {
        // The result is ignored. The list is redrawn on the UI thread either way.
        clickListener.fragment.getActivity().runOnUiThread(new NotifyAdapterRunnable(this));
    }
}

package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class PictureLikeCallback2 implements CountListener {
    final PictureLikeClickListener2 listener;

    PictureLikeCallback2(PictureLikeClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onCount(int i) {
        // The result code is ignored; the local like stays either way and the list is only
        // redrawn.
        listener.fragment.getActivity().runOnUiThread(new PictureLikeUpdateRunnable2(this));
    }
}

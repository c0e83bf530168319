package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class PictureUpdateCallback implements CountListener {
    final PictureClickListener parent;

    PictureUpdateCallback(PictureClickListener pictureclicklistener) {
        parent = pictureclicklistener;
    }

    @Override
    public final void onCount(int i) {
        // Posts to the UI thread, because the adapter must only be touched there.
        parent.fragment.getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
    }
}

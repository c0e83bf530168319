package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class RefreshCallback2 implements CountListener {
    final NearByHomeFragment fragment;

    RefreshCallback2(NearByHomeFragment nearbyhomefragment) {
        fragment = nearbyhomefragment;
    }

    @Override
    public final void onCount(int i) {
        // The load callback may arrive off the UI thread, so the redraw is posted there.
        fragment.getActivity().runOnUiThread(new RefreshRunnable(this));
    }
}

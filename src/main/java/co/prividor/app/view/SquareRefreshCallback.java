package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class SquareRefreshCallback implements CountListener {
    final SquareHomeFragment fragment;

    SquareRefreshCallback(SquareHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCount(int i) {
        // Ignores the count and applies the loaded data on the UI thread.
        fragment.getActivity().runOnUiThread(new SquareRefreshRunnable(this));
    }
}

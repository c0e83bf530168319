package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

/**
 * 搜索回调 - 回调
 */
final class SearchCallback implements CountListener {
    final SearchTrigger owner;

    SearchCallback(SearchTrigger owner) {
        this.owner = owner;
    }

    @Override
    public final void onCount(int resultCode) {
        // Only result codes 1 and 4 show the recognise-fail toast; every other code is ignored.
        if (resultCode == 1 || resultCode == 4) {
            owner.host.activity.runOnUiThread(new SearchToastRunnable(this));
        }
    }
}

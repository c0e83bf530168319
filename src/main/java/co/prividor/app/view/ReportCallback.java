/*
 * Middle step of the report chain started by ReportTrigger. It gets the repository's result and,
 * for the accepted codes, posts ReportToastRunnable to the host activity's UI thread.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

/**
 * 举报回调 - 回调
 */
final class ReportCallback implements CountListener {
    final ReportTrigger owner;

    ReportCallback(ReportTrigger owner) {
        this.owner = owner;
    }

    @Override
    public final void onCount(int resultCode) {
        // Only result codes 1 and 4 show the recognise-fail toast; every other code is ignored.
        if (resultCode == 1 || resultCode == 4) {
            owner.host.activity.runOnUiThread(new ReportToastRunnable(this));
        }
    }
}

/*
 * Second step of the action-menu report. It receives the repository's result count and, for the
 * accepted codes, posts ActionReportToastRunnable to the activity's UI thread.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

 final class ActionReportResultCallback implements CountListener {
    final ActionReportCallback listener;

    ActionReportResultCallback(ActionReportCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onCount(int result) {
        // Only results 1 and 4 show the confirmation toast. Any other result is silent.
        if(result == 1 || result == 4) {
            listener.listener.activity.runOnUiThread(new ActionReportToastRunnable(this));
        }
    }
}

/*
 * Closes the detail screen. It reports RESULT_OK only once dataLoaded is set; otherwise the result
 * stays as set earlier, RESULT_CANCELED by default.
 */
package co.prividor.app.view;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final HomeDetailActivity activity;

    FinishClickListener(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.dataLoaded) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}

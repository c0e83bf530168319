package co.prividor.app.view;

import android.view.View;

import co.prividor.app.view.util.ViewUtils;

final class ActionClickListener implements View.OnClickListener {
    final HomeDetailActivity activity;

    ActionClickListener(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With a non-empty image address, the sheet gets pictureView, ActionShareCallback and
        // ReportTrigger. Otherwise it gets no view, and ActionReportCallback reports the
        // content.
        if(activity.picture.imageAddress != null && activity.picture.imageAddress.length() != 0) {
            ViewUtils.showActionSheet(activity, activity.picture, activity.pictureView,
                    new ActionShareCallback(this), new ReportTrigger(this));
        } else {
            ViewUtils.showActionSheet(activity, activity.picture,
                    null,
                    new ActionCallback(this), new ActionReportCallback(this));
        }
    }
}

/*
 * First step of reporting from the action menu. When its CompleteListener fires, it picks the id
 * to report and passes an ActionReportResultCallback to the repository, so the result comes back
 * to that callback.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CompleteListener;

final class ActionReportCallback implements CompleteListener {
    final ActionClickListener listener;

    ActionReportCallback(ActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        // Falls back to picture.cid when contentId is null or empty.
        String contentId = listener.activity.contentId;
        if(contentId == null || contentId.length() == 0) {
            contentId = listener.activity.picture.cid;
        }
        listener.activity.commentRepository.reportComment(contentId, new ActionReportResultCallback(this));

    }
}

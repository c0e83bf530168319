/*
 * Starts a report once its CompleteListener fires. It pairs the chosen id with a new
 * ReportCallback, so the result flows to ReportCallback and then to ReportToastRunnable on the UI
 * thread.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CompleteListener;

/**
 * 举报回调 - 触发
 */
final class ReportTrigger implements CompleteListener {
    final ActionClickListener host;

    ReportTrigger(ActionClickListener host) {
        this.host = host;
    }

    /**
     * Falls back to the picture's cid when the activity's content ID is null or empty, then starts
     * the report.
     */
    @Override
    public final void onComplete() {
        // 内容ID为空时，使用图片的ID
        String cid = host.activity.contentId;
        if (cid == null || cid.length() == 0) {
            cid = host.activity.picture.cid;
        }
        // 开始举报
        host.activity.commentRepository.reportComment(cid, new ReportCallback(this));
    }
}

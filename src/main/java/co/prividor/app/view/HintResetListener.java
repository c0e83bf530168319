/*
 * When the panel is hidden, drops the selected reply target and restores the default write-comment
 * hint, so the next send is a plain comment again.
 */
package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.view.util.PanelListener;

/**
 * 评论文本框 - 恢复默认提示文字
 */
final class HintResetListener implements PanelListener {
    final HomeDetailActivity activity;

    HintResetListener(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPanelToggled(boolean shown) {
        // 收起时，清除回复对象并恢复提示文字
        if (!shown) {
            activity.replyTo = null;
            activity.commentInput.setHint(R.string.write_comment);
        }
    }
}

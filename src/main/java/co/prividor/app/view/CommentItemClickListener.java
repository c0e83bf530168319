package co.prividor.app.view;

import android.view.View;
import android.widget.AdapterView;

import co.prividor.app.lib.Comments;

import java.util.List;

/**
 * 评论列表 - 项目点击
 */
final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final HomeDetailActivity activity;

    CommentItemClickListener(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while the more menu is open.
        if (!activity.moreMenuShown) {
            List<Comments> list = activity.commentRepository.getReplies().getItems();
            // The id is checked against the comment data size, so an id past the end, or the
            // header's -1, selects nothing.
            if (id >= 0 && (int) id < list.size()) {
                // 记录选中时的评论，回复时使用
                activity.replyTo = list.get((int) id);
                // 显示键盘
                activity.runOnUiThread(new CommentSelectedRunnable(this));
            }
        }
    }
}

/*
 * Keeps the send label's clickable state and colour in step with whether the comment box holds any
 * text. Only afterTextChanged does work, and the other two callbacks are empty.
 */
package co.prividor.app.view;

import android.text.Editable;
import android.text.TextWatcher;

import co.prividor.app.R;

/**
 * 评论文本框 - 输入监听
 */
final class CommentTextWatcher implements TextWatcher {
    final HomeDetailActivity activity;

    CommentTextWatcher(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // 启用/禁用发送按钮
        if (s != null && s.length() > 0) {
            // Any non-empty text, even a single space, enables sending and switches the label to
            // the green colour.
            activity.sendLabel.setClickable(true);
            activity.sendLabel.setTextColor(activity.getResources().getColor(R.color.button_green_normal));
        } else {
            // Null and empty text are treated alike, so clearing the box after a post disables the
            // label again.
            activity.sendLabel.setClickable(false);
            activity.sendLabel.setTextColor(activity.getResources().getColor(R.color.button_disabled));
        }
    }
}

/*
 * Consumes only key events whose key code is Enter, so a hardware Enter press never inserts a
 * newline. IME actions arrive with a null event and return false, leaving them to default
 * handling.
 */
package co.prividor.app.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 评论文本框 - 输入法回车
 */
final class EnterKeyListener implements TextView.OnEditorActionListener {
    final HomeDetailActivity activity;

    EnterKeyListener(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 屏蔽回车按键
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}

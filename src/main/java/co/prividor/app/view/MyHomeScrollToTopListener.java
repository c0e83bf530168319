/*
 * Scrolls MyHomeFragment's list back to the top when clicked. An empty adapter leaves the list
 * alone.
 */
package co.prividor.app.view;

import android.view.View;

/**
 * 喜欢 - 回到顶部
 */
final class MyHomeScrollToTopListener implements View.OnClickListener {
    final MyHomeFragment owner;

    MyHomeScrollToTopListener(MyHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int itemCount = owner.adapter.getCount();
        if (itemCount > 0) {
            // From far down the list it first jumps to item 15, so the smooth scroll to the top
            // stays short.
            if (itemCount > 15 && owner.listView.getLastVisiblePosition() > 15) {
                // Example: with 40 items and item 30 shown last, the list jumps to 15 and then
                // scrolls smoothly to 0. With 10 items it scrolls smoothly from where it is.
                owner.listView.setSelection(15);
            }
            owner.listView.smoothScrollToPosition(0);
        }
    }
}

package co.prividor.app.view;

import android.os.Handler;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HomeDetailActivity activity;

    PopupDismissListener(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // The Handler binds to the calling thread's looper. moreMenuShown is cleared 200 ms after
        // dismissal, not at once.
        Handler handler = new Handler();
        handler.postDelayed(new PopupDismissRunnable(this), 200);

    }
}

/*
 * Hides the start screen's logo view and shows its title and content views, writing only to views
 * held by the given activity.
 */
package co.prividor.app.view;

import android.view.View;

/**
 * 启动页显示
 */
final class BeginVisibilityRunnable implements Runnable {
    final BeginActivity activity;

    BeginVisibilityRunnable(BeginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.logoView.setVisibility(View.GONE);
        activity.titleView.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.VISIBLE);
    }
}

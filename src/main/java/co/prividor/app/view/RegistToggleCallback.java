/*
 * Switches RegistActivity.type between 0 and 1 on each toggle, then refreshes its views; any value
 * other than 0 becomes 0.
 */
package co.prividor.app.view;

import com.widget.toggle.OnToggleListener;

final class RegistToggleCallback implements OnToggleListener {
    final RegistActivity activity;

    RegistToggleCallback(RegistActivity registactivity) {
        activity = registactivity;
    }

    @Override
    public final void onToggle() {
        if (activity.type == 0)
            activity.type = 1;
        else
            activity.type = 0;
        activity.refreshViews();
    }
}

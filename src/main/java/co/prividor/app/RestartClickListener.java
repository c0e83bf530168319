/*
 * Handles clicks on the action-bar restart view by toggling the activity's sliding menu, exactly
 * as the logo handler does.
 */
package co.prividor.app;

import android.view.View;

final class RestartClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	RestartClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.toggle();
	}

}

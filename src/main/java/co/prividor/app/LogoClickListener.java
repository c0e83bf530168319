/*
 * Handles clicks on the action-bar logo by toggling the activity's sliding menu open or closed.
 */
package co.prividor.app;

import android.view.View;

final class LogoClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	LogoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.toggle();
	}

}

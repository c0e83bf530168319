/*
 * Handles the confirm button of a dialog that turns off remembered login. It clears the flag in
 * LoginModel, turns off the message reminder stored for the current uid and relabels the given
 * TextView. Cancel does nothing.
 */
package co.prividor.app;

import android.widget.TextView;

import co.prividor.app.listener.ConfirmListener;
import co.prividor.app.model.LoginModel;
import co.prividor.app.prefs.PrefsManager;

final class RememberLoginOffCallback implements ConfirmListener {
	
	final MainActivity activity;
	private final TextView textView;
	
	RememberLoginOffCallback(MainActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public final void onConfirm() {
		String uid = LoginModel.getInstance().getUid();
		LoginModel.getInstance().setRememberLogin(false);
		PrefsManager.getInstance().setMsgRemind(uid, false);
		textView.setText(R.string.label_remember_off);
	}

	@Override
	public final void onClickCancleListener() {
		
	}

}

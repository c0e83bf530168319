/*
 * Receives the three push broadcasts that MainActivity registers for and updates its UI. A new
 * message marks the message indicator, new friends refresh the friends page, and a count update
 * pushes the unread-notification count into the menu badge. Message and friends updates apply only
 * while FriendsHomeFragment is the current content.
 */
package co.prividor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.prividor.app.model.LoginModel;
import co.prividor.app.view.FriendsHomeFragment;

final class MainActivityReceiver extends BroadcastReceiver {
	
	final MainActivity activity;
	
	MainActivityReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if (action.equals("co.prividor.push.action.NEW_MESSAGE")) {
			if (activity.contentFragment instanceof FriendsHomeFragment) {
				activity.messageIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_user_updt, 0);
			}
		} else if (action.equals("co.prividor.push.action.NEW_FRIENDS")) {
			if (activity.contentFragment instanceof FriendsHomeFragment) {
				FriendsHomeFragment fragment = (FriendsHomeFragment) activity.contentFragment;
				// The empty hint is updated before loadIfEmpty so the page reflects the new
				// friends before any load runs.
				fragment.updateEmptyHint(activity);
				fragment.loadIfEmpty();
			}
		} else if (action.equals("co.prividor.push.action.UPDATE_COUNT")) {
			// The count is read from LoginModel when the broadcast arrives, not from the intent.
			// The menu is skipped while it is still null.
			if (activity.menuFragment != null) {
				int notificationCount = LoginModel.getInstance().getUnreadNotifyNum();
				
				activity.menuFragment.setBadgeCount(notificationCount);
			}
		}
		
	}
	
}

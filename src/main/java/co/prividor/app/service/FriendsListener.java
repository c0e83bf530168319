/*
 * Count callback passed to the login model's unread-count fetch, which broadcasts the new-friends
 * action through the owning service whatever the count is.
 */
package co.prividor.app.service;

import android.content.Intent;

import co.prividor.app.listener.CountListener;

final class FriendsListener implements CountListener {
	final PrividorService service;

	FriendsListener(PrividorService service) {
		this.service = service;
	}

	@Override
	public final void onCount(int count) {
		Intent userRequest = new Intent();
		userRequest.setAction("co.prividor.push.action.NEW_FRIENDS");
		service.sendBroadcast(userRequest);
	}
}

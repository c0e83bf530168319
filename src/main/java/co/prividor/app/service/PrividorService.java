/*
 * Background service that keeps the push connection open and turns pushed messages into
 * broadcasts, counters and status-bar notifications. It also uploads the address book when it
 * changes. onCreate registers the service as the service model's message listener. onStartCommand
 * connects when a uid is known and, for a verified mobile, registers the contact observer and
 * creates the sync handler. Contact changes then pass from the observer to the sync handler, then
 * to syncContacts and its background query, and finally to onContactsLoaded. onDestroy closes the
 * connection and unregisters the observer.
 */
package co.prividor.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import co.prividor.app.MainActivity;
import co.prividor.app.R;
import co.prividor.app.cache.ContactsCache;
import co.prividor.app.contacts.ContactQueryHandler;
import co.prividor.app.contacts.ContactsCallback;
import co.prividor.app.lib.Msg;
import co.prividor.app.listener.MessageListener;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.ServiceModel;
import co.prividor.app.prefs.PrefsManager;
import co.prividor.app.util.Logger;
import co.prividor.app.util.UserUtil;

import java.util.List;

public class PrividorService extends Service implements ContactsCallback, MessageListener {

	/*
	 * Contact synchronizing call-backs
	 */
	@Override
	public final void onContactsLoaded(String phones, List contacts) {
		// Runs when the contact query finishes. Unless the upload state is -1, phones is replaced
		// by what UserUtil.joinNewUsers returns for the cached list and the loaded contacts.
		Logger.info("ContacterSyncService", "onReadComplete()");
		String uid = LoginModel.getInstance().getUid();
		List invites = ContactsCache.getContacts();
		// add new contacts to exists list
		if (LoginModel.getInstance().getUploadState() != -1) {
			phones = UserUtil.joinNewUsers(invites, contacts);
		}
		// A null or empty phones string skips everything. Otherwise the list returned by the cache
		// is cleared, and users are synced only when a uid is present.
		if (phones != null && phones.length() > 0) {
			invites.clear();
			// sync users only user has login
			if (uid != null && uid.length() > 0) {
				LoginModel.getInstance().syncUsers(phones, contacts);
			}
		}
	}

	@Override
	public final void onMessage(Msg msg) {
		if (msg != null) {

			// Types 2, 3 and 4 each add one to the unread notification count. The count is stored
			// both in the login model and in preferences under the uid, and then listening views
			// are told to refresh it.
			if (msg.type == 2 || msg.type == 3 || msg.type == 4) {
				// add count to mine
				int count = LoginModel.getInstance().getUnreadNotifyNum() + 1;
				String uid = LoginModel.getInstance().getUid();

				LoginModel.getInstance().setUnreadNotifyNum(count);
				PrefsManager.getInstance().setUnreadNotifyNum(uid, count);
				// notify myview list update count
				Intent msgAction = new Intent();
				msgAction.setAction("co.prividor.push.action.UPDATE_COUNT");
				sendBroadcast(msgAction);
			} else if (msg.type == 1) {
				// allow message list to refresh
				LoginModel.getInstance().setPending(true);
				Intent resourceAction = new Intent();
				resourceAction.setAction("co.prividor.push.action.NEW_MESSAGE");
				sendBroadcast(resourceAction);
			} else if (msg.type == 20 || msg.type == 30) {
				// Types 20 and 30 only trigger an unread-count fetch, whose callback broadcasts
				// the new-friends action.
				LoginModel.getInstance().fetchUnreadCount(new FriendsListener(this));
			}

			// Every type except 20 posts a notification, including types with no branch above, but
			// only while remember-login is set.
			if (msg.type != 20 && LoginModel.getInstance().isRememberLogin()) {
				// only remember me push notification
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

				Notification notification = new Notification();
				notification.icon = R.drawable.ic_alert;
				notification.tickerText = msg.content;
				notification.when = System.currentTimeMillis();
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

				// notifyId serves as the notification id, the PendingIntent request code and the
				// TYPE extra. It is 100 for type 1, 0 with no extra for type 30, and 300
				// otherwise. For example, type 2 gives id 300, so a later type 3 replaces that
				// notification.
				int notifyId = 0;
				String notifyTitle = getString(R.string.app_name);
				String notifyText = msg.content;
				Intent intent = new Intent(this, MainActivity.class);
				if (msg.type == 30) {
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else if (msg.type == 1) {
					notifyId = 100;
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					intent.putExtra("TYPE", notifyId);
				} else {
					notifyId = 300;
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					intent.putExtra("TYPE", notifyId);
				}
				// With the same request code, FLAG_UPDATE_CURRENT reuses the existing
				// PendingIntent and replaces its extras with this intent's.
				PendingIntent contentIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(this, notifyTitle, notifyText, contentIntent);
				notificationManager.notify(notifyId, notification);
			}
		}
	}

	/**
	 * Created in onStartCommand only when the mobile is verified.
	 */
	Handler syncHandler = null;

	/**
	 * The observer's Handler is bound to the thread that constructs the service, so onChange runs
	 * there.
	 */
	public ContentObserver contactObserver = new ContactObserver(this, new Handler());

	private final IBinder binder = new ServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private ServiceModel serviceModel;

	@Override
	public void onCreate() {
		super.onCreate();
		serviceModel = ServiceModel.getInstance();
		serviceModel.setListener(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// connect is called on every start command while a uid is present, not only on the first.
		if (LoginModel.getInstance().getUid() != null) {
			serviceModel.connect();
		}

		if (LoginModel.getInstance().getIsVerifyMobile() == 1) {
			// notifyForDescendants true also reports changes to URIs below the contacts URI.
			getContentResolver().registerContentObserver(Contacts.CONTENT_URI, true, contactObserver);
			if (syncHandler == null) {
				syncHandler = new SyncHandler(this);
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed, possibly with a
		// null intent.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (serviceModel != null) {
			serviceModel.closeConnection();
		}
		getContentResolver().unregisterContentObserver(contactObserver);
		super.onDestroy();
	}

	/**
	 * Queries the phone rows (id, name, number, sort key, contact id) sorted by the primary sort
	 * key with localized collation. Results arrive in onContactsLoaded through the callback set
	 * here.
	 */
	public final void syncContacts() {
		// start query thread, instead it use main ui thread
		ContactQueryHandler queryHandler = new ContactQueryHandler(getContentResolver());
		queryHandler.setCallback(this);
		queryHandler.startQuery(0, null, Phone.CONTENT_URI, new String[] { Data._ID, Phone.DISPLAY_NAME,
																		 Phone.NUMBER,
																		 Phone.SORT_KEY_PRIMARY,
																		 Data.CONTACT_ID },
			null, null, Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
	}
}

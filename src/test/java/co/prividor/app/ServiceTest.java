/*
 * Exercises the logged-in app against the server the tests talk to: settings and the
 * remember-login toggle, invitations, the back key and contact upload, the push connection and the
 * notices it brings, crash logging, and two helpers tested on their own. Most tests register a
 * user, sometimes verify the phone through the server's SMS log, then open MainActivity through
 * main(), which waits for the silent login. startService() then waits until the server reports the
 * user's push connection. The nested Contacts provider serves the phone's address book under the
 * contacts authority, so the app's queries read whatever rows a test adds.
 */
package co.prividor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.prividor.app.cache.CacheManager;
import co.prividor.app.lib.User;
import co.prividor.app.model.JsonRpcModel;
import co.prividor.app.model.LoginModel;
import co.prividor.app.prefs.PrefsManager;
import co.prividor.app.service.PrividorService;
import co.prividor.app.util.UserUtil;
import co.prividor.app.view.VerificationActivity;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

public class ServiceTest extends Harness {

	/**
	 * The phone's contacts: rows of ContactsContract.Data (_id, display_name, data1, sort_key, contact_id, mimetype);
	 * the phones' URI gives the phone rows alone.
	 */
	public static class Contacts extends ContentProvider {
		/**
		 * Each row is in the cursor's column order: _id, display_name, data1, sort_key,
		 * contact_id, mimetype.
		 */
		List<Object[]> rows = new ArrayList<Object[]>();

		public boolean onCreate() {
			return true;
		}

		/**
		 * Projection, selection, arguments and order are ignored. The phones URI gets only
		 * phone-type rows; every other URI gets all rows. With two phone rows and one email row,
		 * that is 2 against 3.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name", "data1", "sort_key", "contact_id", "mimetype" });
			for (Object[] row : rows) {
				if (!uri.equals(Phone.CONTENT_URI) || Phone.CONTENT_ITEM_TYPE.equals(row[5])) {
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		/**
		 * Read-only: type, insert, delete and update do nothing and report nothing changed.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A phone whose contacts hold these numbers, one contact each; returns the provider, for other rows. */
	private static Contacts contacts(String... numbers) {
		// Registered under the ContactsContract authority, so the app's contact queries resolve to
		// this provider.
		Contacts provider = Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		for (int i = 0; i < numbers.length; i++) {
			// For i = 0 the row is _id 100, "contact 0", the number, sort key "c0", contact_id 10.
			provider.rows.add(new Object[] { 100 + i, "contact " + i, numbers[i], "c" + i, 10 + i, Phone.CONTENT_ITEM_TYPE });
		}
		return provider;
	}

	/** Verifies the phone on the server with the SMS code it sent, as the verification screens do. */
	private static void verify(String phone) throws Exception {
		api(me(), "a_SendCode", "mobile", phone);
		List<String> sms = server.smsLog();
		// The code is taken from the newest SMS in the server's log, from its last four
		// characters, after checking that the SMS went to this phone.
		String last = sms.get(sms.size() - 1);
		assertTrue(last.startsWith("SMS to " + phone));
		api(me(), "a_VerifyMobile", "mobile", phone, "code", last.substring(last.length() - 4));
	}

	/** MainActivity opened with the TYPE extra, once the silent login on resume has loaded the user's prefs. */
	private static MainActivity main(int type) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("TYPE", type)).setup().get();
		// Per this helper's comment, remember-login turning true marks the prefs as loaded after
		// the silent login.
		waitUntil(() -> LoginModel.getInstance().isRememberLogin());
		return main;
	}

	/** The push service, started for the logged-in user, once its connection is up. */
	private static void startService() throws Exception {
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(PrividorService.class).create().startCommand(0, 1);
		waitUntil(() -> server.pushConnected(LoginModel.getInstance().getUid()));
	}

	/** Taps the sixth menu item, settings. */
	private static void settings(MainActivity main) {
		main.findViewById(R.id.sixth_tab).performClick();
		// Idling runs what the tab click posted, so the settings views exist when this returns.
		shadowOf(main.getMainLooper()).idle();
	}

	private static View withText(Activity activity, int text) {
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
		// Returns the first match and throws if no view shows that text.
		return views.get(0);
	}

	private static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void settingsShowTheAccountAndTheRememberLoginToggleIsKept() throws Exception {
		String phone = newPhone();
		String uid = registerUser(phone, "secret1");
		verify(phone);
		MainActivity main = main(0);
		settings(main);
		assertEquals(phone, ((TextView) main.findViewById(R.id.setting_nickname)).getText().toString());
		assertEquals(main.getString(R.string.setting_version_number, "1.0.1"),
				((TextView) main.findViewById(R.id.setting_account)).getText().toString());
		TextView toggle = (TextView) main.findViewById(R.id.setting_toggle);
		assertEquals(main.getString(R.string.setting_exit), toggle.getText().toString());

		toggle.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.msg_remember_login), shadowOf(confirm).getMessage().toString());
		// The OK label is on the negative button, so clicking it confirms the dialog.
		assertEquals(main.getString(R.string.btn_ok), confirm.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertEquals(main.getString(R.string.label_remember_off), toggle.getText().toString());
		// Turning remember-login off clears the user's message-remind pref.
		assertFalse(PrefsManager.getInstance().isMsgRemind(uid));
		// a restart; its prefs are loaded once the unread count, read last, shows
		PrefsManager.getInstance().setUnreadNotifyNum(uid, 2);
		// Dropping the singleton makes the next getInstance build a fresh LoginModel that reads
		// the prefs again; the unread count of 2 shows when that read has finished.
		LoginModel.releaseInstance();
		waitUntil(() -> LoginModel.getInstance().getUnreadNotifyNum() == 2);
		settings(main);
		toggle = (TextView) main.findViewById(R.id.setting_toggle);
		assertEquals(main.getString(R.string.setting_login), toggle.getText().toString());

		// With remember-login off, the toggle turns it back on directly, with a toast and no
		// dialog.
		toggle.performClick();
		assertEquals(main.getString(R.string.label_remember_on), toggle.getText().toString());
		assertEquals(main.getString(R.string.msg_login_next), ShadowToast.getTextOfLatestToast());
		assertTrue(PrefsManager.getInstance().isMsgRemind(uid));
	}

	@Test
	public void inviteFriendsSharesTheInvitation() throws Exception {
		registerUser(newPhone(), "secret1");
		MainActivity main = main(0);
		settings(main);
		withText(main, R.string.TKN_text_setting_invients).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text sits in the ACTION_SEND intent wrapped inside the chooser.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(main.getString(R.string.TKN_text_invient_invientcontents), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backTwiceGoesHomeAndUploadsTheContacts() throws Exception {
		String friend = newPhone();
		api(null, "a_Register", "mobile", friend, "password", "pw");
		String mailOnly = newPhone();
		api(null, "a_Register", "mobile", mailOnly, "password", "pw");
		String phone = newPhone();
		registerUser(phone, "secret1");
		verify(phone);
		// a contact known by a mailbox named after a phone number, and no phone row
		contacts("+86 " + friend.substring(0, 3) + "-" + friend.substring(3), "12345").rows
				.add(new Object[] { 200, "mail", mailOnly + "@qq.com", "m", 20, Email.CONTENT_ITEM_TYPE });
		MainActivity main = main(0);
		waitUntil(() -> LoginModel.getInstance().needsContactsUpload());
		// No friends are counted before the upload, which runs only when the app leaves.
		assertEquals(0, api(me(), "a_FriendCount").getInt("data"));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The same key event is sent twice: the first only shows a toast and starts nothing, the
		// second starts the home screen.
		main.dispatchKeyEvent(back);
		assertEquals(main.getString(R.string.msg_press_again), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		main.dispatchKeyEvent(back);
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		waitUntil(() -> LoginModel.getInstance().getUploadState() == 0);
		// Of the two registered numbers in the address book, exactly one ends up counted as a
		// friend.
		assertEquals(1, api(me(), "a_FriendCount").getInt("data"));
	}

	@Test
	public void thePushConnectionComesUpOnceItsServerIsReachable() throws Exception {
		registerUser(newPhone(), "secret1");
		String port = System.getProperty("push.port");
		// Binding port 0 and closing the socket gives a port nothing listens on, so every
		// connection attempt fails until the property is restored.
		ServerSocket unused = new ServerSocket(0);
		unused.close();
		System.setProperty("push.port", String.valueOf(unused.getLocalPort()));
		try {
			Robolectric.buildService(PrividorService.class).create().startCommand(0, 1);
			// One second gives room for several failed attempts before the stacks are inspected.
			Thread.sleep(1000);
			// each failed attempt waits and retries on a new thread, not one call deeper on the same stack
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
				// No thread may have more than one startConnection frame on its stack.
				assertTrue(Arrays.stream(stack).filter(f -> f.getMethodName().equals("startConnection")).count() <= 1);
			}
		} finally {
			System.setProperty("push.port", port);
		}
		// After the real port is back, a later retry must connect.
		waitUntil(() -> server.pushConnected(LoginModel.getInstance().getUid()));
	}

	@Test
	public void pushedNoticesShowTheBadgeTheNewPostIconAndNotifications() throws Exception {
		String friendPhone = newPhone();
		JSONObject data = api(null, "a_Register", "mobile", friendPhone, "password", "pw").getJSONObject("data");
		// The friend's uid and sid serve as the session for the friend's own API calls.
		String[] friend = { data.getString("uid"), data.getString("sid") };
		registerUser(newPhone(), "secret1");
		// Listing the friend's phone as a contact links the two users, so the friend's actions
		// reach this user as notices.
		api(me(), "a_Contacts", "contacts", friendPhone);
		String cid = api(me(), "b_Publish", "content", "mine").getJSONObject("data").getString("cid");
		MainActivity main = main(100);
		startService();

		api(friend, "b_Heart", "cid", cid);
		waitUntil(() -> main.findViewById(R.id.badge).getVisibility() == View.VISIBLE);
		assertEquals("1", ((TextView) main.findViewById(R.id.badge)).getText().toString());
		// A like is posted as notification id 300 and, below, a new post as id 100.
		waitUntil(() -> notifications().getNotification(300) != null);
		assertTrue(notifications().getNotification(300).tickerText.toString().contains("赞了你的图片"));

		api(friend, "b_Publish", "content", "his");
		waitUntil(() -> main.messageIndicator.getCompoundDrawables()[2] != null);
		// Index 2 of the compound drawables is the right one, which shows the new-post icon.
		assertEquals(R.drawable.ic_user_updt, shadowOf(main.messageIndicator.getCompoundDrawables()[2]).getCreatedFromResId());
		waitUntil(() -> notifications().getNotification(100) != null);
		assertTrue(notifications().getNotification(100).tickerText.toString().contains("发布了新图片"));
	}

	@Test
	public void afterVerificationTheContactsGoUpAndAFriendJoiningUpdatesTheCount() throws Exception {
		String friend = newPhone();
		String phone = newPhone();
		String uid = registerUser(phone, "secret1");
		contacts(friend);
		MainActivity main = main(0);
		startService();
		main.findViewById(R.id.first_tab).performClick();
		// The first tab needs a verified phone, so it starts VerificationActivity for result.
		IntentForResult verification = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(VerificationActivity.class.getName(), verification.intent.getComponent().getClassName());
		verify(phone);
		// The server is verified first, then the model is marked, then the screen's OK result is
		// delivered, as the real verification screen would.
		LoginModel.getInstance().markVerified();
		shadowOf(main).receiveResult(verification.intent, Activity.RESULT_OK, null);
		waitUntil(() -> LoginModel.getInstance().getUploadState() == 0);
		assertEquals(main.getString(R.string.no_notification_hint), main.messageIndicator.getText().toString());

		// The contact uploaded earlier was not yet a user; registering that number now updates the
		// indicator hint and the stored friend count to 1.
		api(null, "a_Register", "mobile", friend, "password", "pw");
		String hint = main.getString(R.string.new_notification_hint, 1);
		waitUntil(() -> hint.equals(main.messageIndicator.getText().toString()));
		assertEquals(1, PrefsManager.getInstance().getFriendNum(uid));
		// A friend joining updates the in-app count only and posts no system notification.
		assertEquals(0, notifications().size());
	}

	@Test
	public void anUncaughtExceptionOnTheMainThreadIsWrittenToTheCrashLog() throws Exception {
		// Mounted storage lets the crash handler write its log file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CountDownLatch closing = new CountDownLatch(1);
		// the app closes its screens before it kills the process; this one stops the killing thread there
		Program.getInstance().registerActivity(new Activity() {
			public void finish() {
				closing.countDown();
				throw new ThreadDeath();
			}
		});
		Thread main = Thread.currentThread();
		assertTrue(main.getUncaughtExceptionHandler() instanceof Program);
		// The nano time makes the message unique, so an older entry in the same log cannot satisfy
		// the check.
		String message = "crash " + System.nanoTime();
		main.getUncaughtExceptionHandler().uncaughtException(main, new IllegalStateException(message));
		String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
				"QQ/logs/prividor.log").toPath()), "UTF-8");
		assertTrue(log, log.contains("Uncaught exception") && log.contains("IllegalStateException: " + message));
		assertTrue(log.contains("ANDROID_HY/"));
		// finish is expected on another thread within ten seconds of the handler being called.
		assertTrue(closing.await(10, TimeUnit.SECONDS));
	}

	private static User contact(String id, String number) {
		// Both type and name hold the number, and joinNewUsers compares an id together with a
		// number.
		User user = new User();
		user.id = id;
		user.type = number;
		user.name = number;
		return user;
	}

	@Test
	public void onlyContactsNotUploadedBeforeAreJoined() {
		User a = contact("1", "13900000001");
		User b = contact("2", "13900000002");
		assertEquals("13900000001,13900000002", UserUtil.joinNewUsers(null, Arrays.asList(a, b)));
		// the same contact with another number, and another contact with a known number, are new
		List<User> old = Arrays.asList(a, contact("2", "13900000009"));
		// Trace: a matches an old id and number, so it is dropped; b has id 2 with a new number,
		// and the third has a new id with a known number, so both are joined in input order.
		assertEquals("13900000002,13900000001",
				UserUtil.joinNewUsers(old, Arrays.asList(a, b, contact("3", "13900000001"))));
		// Order does not matter: the same users in reverse order join to an empty string.
		assertEquals("", UserUtil.joinNewUsers(Arrays.asList(a, b), Arrays.asList(b, a)));
	}

	@Test
	public void onlySuccessfulFirstPagesAreCachedUnderTheirKeys() throws Exception {
		CacheManager cache = CacheManager.getInstance();
		// execute is emptied so that only dispatchResponse's caching runs.
		JsonRpcModel model = new JsonRpcModel() {
			public void execute() {
			}
		};
		// Only the first call is cached: page 2, status 3 and a second argument of true are all
		// left out, so "b_Contentlist2" still holds 1.
		model.dispatchResponse(new JSONObject("{status:1,cmd:b_Contentlist,data:[1]}"), false, "2", 1);
		model.dispatchResponse(new JSONObject("{status:1,cmd:b_Contentlist,data:[2]}"), false, "2", 2);
		model.dispatchResponse(new JSONObject("{status:3,cmd:b_Contentlist,data:[3]}"), false, "2", 1);
		model.dispatchResponse(new JSONObject("{status:1,cmd:b_Contentlist,data:[4]}"), true, "2", 1);
		assertEquals(1, new JSONObject(cache.get("b_Contentlist2")).getJSONArray("data").getInt(0));
		model.dispatchResponse(new JSONObject("{status:1,cmd:b_Contentlist,data:[5]}"), false, "0", 1);
		// Type 0 is cached per user, so with nobody logged in neither key form is written.
		assertNull(cache.get("b_Contentlist0"));
		assertNull(cache.get("b_Contentlist0null"));

		String uid = registerUser(newPhone(), "secret1");
		// A login response is cached under its command; a register response is not.
		assertEquals(uid, new JSONObject(cache.get("a_Login")).getJSONObject("data").getString("uid"));
		assertNull(cache.get("a_Register"));
		model.dispatchResponse(new JSONObject("{status:1,cmd:b_Contentlist,data:[6]}"), false, "0", 1);
		// After login the type 0 key gets the uid appended, unlike the type 2 key.
		assertEquals(6, new JSONObject(cache.get("b_Contentlist0" + uid)).getJSONArray("data").getInt(0));
	}
}

/*
 * Robolectric tests that drive the account screens end to end against the harness server. They
 * cover registering, logging in, password reset and phone verification by SMS, logout, the upgrade
 * prompt and the user agent. Each test builds real activities, types into fields and clicks, then
 * waits on state the background requests change, such as isFinishing, the latest AlertDialog or
 * LoginModel. LoginModel.releaseInstance drops the in-memory session so the next step starts as
 * after a restart. The helpers submit, sms and receive hold the steps shared between tests.
 */
package co.prividor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.prividor.app.cache.CacheManager;
import co.prividor.app.datamanager.DataState;
import co.prividor.app.lib.PictureItem;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.MainModel;
import co.prividor.app.model.MainPageModel;
import co.prividor.app.view.BeginActivity;
import co.prividor.app.view.ConfirmationSMSActivity;
import co.prividor.app.view.ForgetPasswordActivity;
import co.prividor.app.view.RegistActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends Harness {

	@Test
	public void registerANewPhoneAndTheAlreadyRegisteredAnswer() throws Exception {
		// Another user publishes a post first, so the new account has a post to heart. Its cid is
		// read from the response data.
		String cid = api(otherUser(), "b_Publish", "content", "to heart", "address", "", "lat", "0", "lon", "0")
				.getJSONObject("data").getString("cid");
		String phone = newPhone();
		// TYPE 0 opens the screen in register mode; a successful register finishes it with
		// RESULT_OK.
		RegistActivity first = submit(0, phone, "secret1");
		waitUntil(first::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
		assertEquals(phone, LoginModel.getInstance().getMobile());
		// the new user's own state is loaded: notifications on, and a heart stays when the list comes again
		waitUntil(() -> LoginModel.getInstance().isRememberLogin());
		int[] status = { 0 };
		// The callback stores the count it is given, and the wait ends once it reads 1.
		MainPageModel.getInstance().heartPicture(latest(cid), count -> status[0] = count);
		waitUntil(() -> status[0] == 1);
		// latest reloads the list, so mine == 1 shows the heart survived a fresh load rather than
		// only local state.
		assertEquals(1, latest(cid).mine);

		// A second register with the same phone must end in the already-registered alert, with the
		// screen left open.
		RegistActivity again = submit(0, phone, "secret1");
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(again.getString(R.string.dialog_title_phone_registed), alert.getTitle().toString());
		assertEquals(again.getString(R.string.regist_failed_phone_registed), alert.getMessage().toString());
		assertFalse(again.isFinishing());
	}

	@Test
	public void theRegisterScreenLinksShowTheAgreementAndSwitchToLogin() throws Exception {
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// The first link opens the agreement dialog. The second toggles between register and login
		// titles and hides the agreement line in login mode, and a second click returns to
		// register.
		link(activity, R.id.regist_comments_no);
		assertEquals(activity.getString(R.string.user_agreement),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		link(activity, R.id.regist_agreement_label);
		assertEquals(activity.getString(R.string.regist_reset),
				((TextView) activity.findViewById(R.id.common_title)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.regist_comments_no).getVisibility());
		link(activity, R.id.regist_agreement_label);
		assertEquals(activity.getString(R.string.regist_title),
				((TextView) activity.findViewById(R.id.common_title)).getText().toString());
	}

	/** Clicks the one link in the text view. */
	private static void link(Activity activity, int id) {
		TextView text = (TextView) activity.findViewById(id);
		// The assert makes the helper fail loudly if the view holds no link or more than one,
		// instead of clicking the wrong one.
		ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(text);
		// Runs the work the click posted to the main thread before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginWithPasswordAndAnUnregisteredPhone() throws Exception {
		// a_Login answers 7; RegistSmsResultRunnable only drops the spinner: no dialog, no login, screen stays.
		RegistActivity stranger = submit(1, newPhone(), "secret1");
		// Removal of the "progress" fragment is the only sign the request has finished, so the
		// checks after it would pass too early without this wait.
		waitUntil(() -> stranger.getSupportFragmentManager().findFragmentByTag("progress") == null);
		assertFalse(stranger.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(LoginModel.getInstance().getUid());

		String phone = newPhone();
		String uid = registerUser(phone, "secret1");
		// Drops the session from the registration, so the login below must succeed on its own.
		LoginModel.releaseInstance();
		RegistActivity login = submit(1, phone, "secret1");
		waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(uid, LoginModel.getInstance().getUid());
	}

	@Test
	public void restartRestoresTheLoginAndOffersTheUpgrade() throws Exception {
		try {
			MainActivity main = restartWithUpgrade(null);
			// No next activity means MainActivity kept the restored user instead of sending them
			// elsewhere.
			assertNull(shadowOf(main).getNextStartedActivity());
			assertEquals("v2 is out", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			// Runs even when an assert fails, so the upgrade offer set in restartWithUpgrade never
			// leaks into later tests.
			server.setUpgrade(Double.NaN, null, null);
		}
	}

	@Test
	public void upgradeDownloadOpensTheInstaller() throws Exception {
		byte[] apk = "PK fake apk".getBytes(StandardCharsets.UTF_8);
		// External storage is reported as mounted for the download step.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			MainActivity main = restartWithUpgrade(apk);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent[] install = new Intent[1];
			// The one-slot array lets the lambda both poll for and keep the started intent.
			waitUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			// The installer must point at a file holding exactly the served bytes.
			assertTrue(Arrays.equals(apk, Files.readAllBytes(Paths.get(install[0].getData().getPath()))));
		} finally {
			server.setUpgrade(Double.NaN, null, null);
		}
	}

	@Test
	public void resetAForgottenPasswordWithTheSmsCode() throws Exception {
		String phone = newPhone();
		registerUser(phone, "secret1");
		// A register attempt on an existing phone with another password brings up the offer
		// dialog; its positive button starts ForgetPasswordActivity.
		RegistActivity register = submit(0, phone, "forgot1");
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class,
				shadowOf(register).getNextStartedActivity()).setup().get();
		String sms = sms(phone);
		((EditText) reset.findViewById(R.id.enter_password_edit)).setText(sms.substring(sms.indexOf('：') + 1));
		((EditText) reset.findViewById(R.id.enter_password_confirm)).setText("better2");
		reset.findViewById(R.id.sub_title_hint).performClick();
		// Waits for a dialog other than the offer, so the earlier dialog is not mistaken for the
		// result.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(reset.getString(R.string.forget_success_message), shadowOf(done).getMessage().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(reset.isFinishing());

		// Logging in with the new password, after dropping the session, proves the reset reached
		// the server.
		LoginModel.releaseInstance();
		RegistActivity login = submit(1, phone, "better2");
		waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void verifyThePhoneByTheIncomingSms() throws Exception {
		String phone = newPhone();
		registerUser(phone, "secret1");
		ConfirmationSMSActivity confirm = Robolectric.buildActivity(ConfirmationSMSActivity.class).setup().get();
		// messages of the app's that hold no code leave the field as it is
		receive("2025年悄悄新版上线");
		receive("【悄悄】新消息：3条");
		assertEquals("", ((TextView) confirm.findViewById(R.id.verfication_edit)).getText().toString());
		String sms = sms(phone);
		receive(sms);
		// The incoming SMS alone must fill the field with the code part, with no typing.
		assertEquals(sms.substring(sms.indexOf('：') + 1),
				((TextView) confirm.findViewById(R.id.verfication_edit)).getText().toString());
		waitUntil(() -> {
			// Each poll advances the main looper 100 ms, so delayed tasks run and the screen can
			// finish after the code is filled in.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return confirm.isFinishing();
		});
		// The verified flag is read from LoginModel after the screen closes.
		assertEquals(1, LoginModel.getInstance().getIsVerifyMobile());
		assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
	}

	@Test
	public void logoutFromTheSettingsScreen() throws Exception {
		registerUser(newPhone(), "secret1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the silent re-login of the first resume answers first
		waitUntil(() -> LoginModel.getInstance().getDataState().getState() != DataState.REQUESTING);
		// The sixth tab holds settings; the logout row is then found by its visible text, not by
		// id.
		main.findViewById(R.id.sixth_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> logout = new ArrayList<View>();
		main.findViewById(R.id.content_frame).findViewsWithText(logout,
				main.getString(R.string.TKN_text_setting_userlogout), View.FIND_VIEWS_WITH_TEXT);
		logout.get(0).performClick();
		// The positive button of the confirm dialog performs the logout.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BeginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Logout must clear both the cached a_Login response and the in-memory uid.
		assertNull(CacheManager.getInstance().get("a_Login"));
		assertNull(LoginModel.getInstance().getUid());
	}

	@Test
	public void registerFieldsEnableTheButtonAndWarnOnBadInput() throws Exception {
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
		View action = activity.findViewById(R.id.regist_get_code);
		// Each row is phone, password and the expected toast's string name, where null means valid
		// input. Seven phone digits warn and eleven pass; "short" (5 characters) warns and
		// "secret" (6) passes.
		String[][] cases = { { "", "", "regist_null_warn" }, { "1390000", "secret1", "regist_phone_warn" },
				{ "13900000000", "", "regist_second_null_warn" }, { "13900000000", "short", "regist_second_length_warn" },
				{ "13900000000", "secret", null } };
		for (String[] input : cases) {
			((EditText) activity.findViewById(R.id.regist_phone)).setText(input[0]);
			((EditText) activity.findViewById(R.id.regist_verification)).setText(input[1]);
			// Valid input must make the button clickable, and any warning row must leave it
			// unclickable; the message names the failing row.
			assertEquals(input[0] + "/" + input[1], input[2] == null, action.isClickable());
			if (input[2] != null) {
				action.performClick();
				// Looks the string up by its resource name, so the table can hold names instead of
				// R ids.
				int id = activity.getResources().getIdentifier(input[2], "string", activity.getPackageName());
				assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
			}
		}
	}

	@Test
	public void userAgentCarriesTheDeviceInfo() throws Exception {
		registerUser(newPhone(), "secret1"); // answered only once DeviceInfoTask has filled MainModel
		MainModel model = MainModel.getInstance();
		assertEquals("1.0.1", model.getVersionName());
		// The GID part is optional, and the text must end with a comma before the closing
		// parenthesis.
		assertTrue(model.buildUserAgent(), model.buildUserAgent().matches(
				"ANDROID_HY/1\\.0\\.1 \\(customerid=official,osver=[^,]+,platver=35,mod=[^,]+,devicetype=[^,]+,(GID=[^,]+,)?\\)"));
	}

	/** The post as the square's latest list holds it, loaded anew. */
	private static PictureItem latest(String cid) throws Exception {
		// Reloads the list through refreshFollow, then picks the post by cid; get() throws if it
		// is missing.
		FeedTest.load("1", false, MainPageModel.getInstance()::refreshFollow);
		return MainPageModel.getInstance().getFollowData().getItems().stream().filter(item -> item.cid.equals(cid))
				.findFirst().get();
	}

	/** RegistActivity of the type, with the phone and password typed and the action clicked. */
	private static RegistActivity submit(int type, String phone, String password) {
		// TYPE selects the mode: 0 registers and 1 logs in, as the tests use it.
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class,
				new Intent().putExtra("TYPE", type)).setup().get();
		((EditText) activity.findViewById(R.id.regist_phone)).setText(phone);
		((EditText) activity.findViewById(R.id.regist_verification)).setText(password);
		activity.findViewById(R.id.regist_get_code).performClick();
		return activity;
	}

	/** Logs in a new account, drops the session (as a restart does) and opens MainActivity with an upgrade offered. */
	private static MainActivity restartWithUpgrade(byte[] apk) throws Exception {
		String phone = newPhone();
		String uid = registerUser(phone, "secret1");
		// Releasing here makes the login below start with no session.
		LoginModel.releaseInstance();
		RegistActivity login = submit(1, phone, "secret1");
		waitUntil(login::isFinishing);
		// Releasing again after the login leaves only what was stored, so MainActivity must
		// restore the user from that, as the uid check below shows.
		LoginModel.releaseInstance();
		// Version 99 is set as the upgrade offer, with the message and optional package bytes.
		server.setUpgrade(99, "v2 is out", apk);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(uid, LoginModel.getInstance().getUid());
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return main;
	}

	/** The text of the SMS the server sent to the phone, once it is sent. */
	private static String sms(String phone) throws Exception {
		String to = "SMS to " + phone + ": ";
		waitUntil(() -> server.smsLog().stream().anyMatch(line -> line.startsWith(to)));
		// reduce keeps the last matching line, so the newest SMS to that phone wins when several
		// were sent.
		return server.smsLog().stream().filter(line -> line.startsWith(to)).reduce((a, b) -> b).get().substring(to.length());
	}

	/** A GSM SMS-DELIVER PDU without SMSC, its text in UCS-2, as the radio hands it to the system. */
	/** An incoming SMS, as the platform broadcasts it. */
	private static void receive(String text) {
		// One PDU in the pdus array, tagged with format "3gpp", as the platform's receivers
		// expect.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { deliverPdu("10690000", text) }).putExtra("format", "3gpp"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static byte[] deliverPdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// Zero SMSC length: the PDU starts straight at the deliver header.
		pdu.write(0);
		pdu.write(0x04);
		// The address length counts digits, not bytes: "10690000" gives 8.
		pdu.write(from.length());
		pdu.write(0x81);
		// Odd-length numbers get an F pad so the digits pair up.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			// Each pair is written low digit first: "10" becomes 0x01, "69" becomes 0x96.
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0);
		pdu.write(0x08);
		// Seven fixed bytes fill the time stamp field.
		pdu.write(new byte[] { 0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00 }, 0, 7);
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// The length byte counts UTF-16BE bytes, so a 4-character text gives 8.
		pdu.write(body.length);
		pdu.write(body, 0, body.length);
		return pdu.toByteArray();
	}
}

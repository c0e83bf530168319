/*
 * Base class of every test. Its @Before step starts the StubServer once per JVM, nulls the app's
 * singletons by reflection and waits for the TaskQueue's thread. Tests then drive the app through
 * LoginModel and the screens and reach the server directly through api(). waitUntil is the only
 * way the tests wait: it runs the main looper, where the app's callbacks land, until a condition
 * holds.
 */
package co.prividor.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import co.prividor.app.listener.CountListener;
import co.prividor.app.model.LoginModel;
import co.prividor.app.util.AppUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * Base of the tests: runs the server stand-in at the address the surefire settings give the app,
 * drops the app's per-user singletons before each test, and waits for work on the app's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

	/**
	 * Static, so one server serves every test in the JVM and keeps their accounts and posts.
	 */
	protected static StubServer server;

	/**
	 * Seeded from the clock, so phone numbers differ from one run to the next.
	 */
	private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 10000000));

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			// The port is read from the prividor.api URL, and the push port from the system
			// property push.port.
			server = StubServer.start(URI.create(System.getProperty("prividor.api")).getPort(),
					Integer.getInteger("push.port"));
		}
		for (String name : new String[] { "model.LoginModel", "model.EditSendModel", "model.VerifyModel",
				"model.ServiceModel", "model.NotifyModel", "model.MainPageModel", "lcs.LcsManager",
				"lcs.GpsProvider", "lcs.NetworkProvider", "lcs.BaiduProvider", "lcs.WebViewProvider" }) {
			// Each listed class must declare a static field named instance, or getDeclaredField
			// throws and the test fails.
			Field field = Class.forName("co.prividor.app." + name).getDeclaredField("instance");
			// Final fields are left as they are; the others are set to null so getInstance builds
			// a fresh object for the new application.
			if (!Modifier.isFinal(field.getModifiers())) {
				field.setAccessible(true);
				field.set(null, null);
			}
		}
		// the providers started for an earlier test's application; a new process starts without them
		co.prividor.app.lcs.LcsManager.providers.clear();
		// the app's TaskQueue starts once per sandbox, when the first Program's DeviceInfoTask posts its result to
		// the main looper; a first test that never idles it would leave the queue unstarted for the later ones
		Field queue = co.prividor.app.network.TaskQueue.class.getDeclaredField("thread");
		queue.setAccessible(true);
		waitUntil(() -> queue.get(co.prividor.app.network.TaskQueue.getInstance()) != null);
	}

	/** A phone number no other test has used on this server. */
	protected static String newPhone() {
		// For example, a counter of 1234567 gives 13901234567; the modulo keeps the number to
		// eight digits after 139.
		return String.format("139%08d", phones.incrementAndGet() % 100000000);
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before each check runs the callbacks that app threads have posted to the main
			// looper.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The short sleep lets background threads progress between polls; an exception from
			// the condition ends the wait at once.
			Thread.sleep(10);
		}
	}

	/** Registers a new account through LoginModel, as the register screen does, and waits for it. */
	protected static String registerUser(String phone, String password) throws Exception {
		final int[] status = { 0 };
		// The password is encrypted with AppUtil.encrypt before it reaches the model, as the
		// register screen does.
		LoginModel.getInstance().register(phone, AppUtil.encrypt(password), new CountListener() {
			public void onCount(int count) {
				status[0] = count;
			}
		});
		waitUntil(() -> status[0] != 0);
		assertTrue("register answered " + status[0], status[0] == 1);
		return LoginModel.getInstance().getUid();
	}

	/** The user logged in to the app, as api() takes it. */
	protected static String[] me() {
		return new String[] { LoginModel.getInstance().getUid(), LoginModel.getInstance().getSid() };
	}

	/** Another account, registered by a plain HTTP call: { uid, sid }. */
	protected static String[] otherUser() throws Exception {
		// Plain HTTP leaves LoginModel untouched, so the app keeps its own logged-in user.
		JSONObject data = api(null, "a_Register", "mobile", newPhone(), "password", "pw").getJSONObject("data");
		return new String[] { data.getString("uid"), data.getString("sid") };
	}

	/** One form POST to the server as the user { uid, sid } (null: no one); params are name, value pairs. */
	protected static JSONObject api(String[] user, String cmd, String... params) throws Exception {
		// With a user, uid and sid come first; values are URL-encoded in UTF-8 but names are not,
		// and params must come in pairs.
		StringBuilder form = new StringBuilder(user == null ? "" : "uid=" + user[0] + "&sid=" + user[1]);
		for (int i = 0; i < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		// cmd is appended to prividor.api as it stands, so the property has to end with the path
		// separator.
		HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("prividor.api") + cmd).openConnection();
		http.setDoOutput(true);
		http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		// Setting doOutput makes HttpURLConnection send a POST; the whole response body is parsed
		// as one JSON object.
		return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}
}

/*
 * Drives location and posting through the real screens: text posts, picture posts that go through
 * picking and cropping, and how LcsManager picks and delivers fixes. fix() simulates a platform
 * fix and idles the main looper, so the app's listeners have run by the time it returns and a test
 * can assert right after. Each location session ends after one delivered fix, so the
 * provider-choice test calls lcs.start() before every fix. send() fills the edit screen, taps
 * send, and reads the post back from the server.
 */
package co.prividor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import co.prividor.app.lcs.LcsManager;
import co.prividor.app.lcs.LcsProvider;
import co.prividor.app.lcs.LocationData;
import co.prividor.app.lcs.LocationProvider;
import co.prividor.app.view.EditSendActivity;
import co.prividor.app.view.SelectImageViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

public class PostTest extends Harness {

	/** The platform's location service, with its network provider on. */
	static ShadowLocationManager platform() {
		ShadowLocationManager platform = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		// This runs again on every fix() call, so the network provider is always enabled before a
		// fix is simulated.
		platform.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		return platform;
	}

	/** A fix from the platform's provider, delivered to the listeners the app registered. */
	static void fix(String provider, double lat, double lon, float accuracy) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(accuracy);
		// The fix is stamped with the current time, so it counts as fresh until its provider's
		// timeout has passed; the last test relies on this.
		location.setTime(System.currentTimeMillis());
		platform().simulateLocation(location);
		// Listeners are called through the main looper, so idling it makes the fix reach the app
		// before this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the text, taps send, and returns the user's newest post once the screen closed with OK. */
	private static JSONObject send(EditSendActivity activity, String text) throws Exception {
		((EditText) activity.findViewById(R.id.content_edit)).setText(text);
		activity.findViewById(R.id.ab_right).performClick();
		waitUntil(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Type 0, page 1, read with the user's own session; the first entry is taken as the newest
		// post.
		return api(me(), "b_Contentlist", "type", "0", "page", "1").getJSONArray("data").getJSONObject(0);
	}

	@Test
	public void aTextPostReachesTheServerIntactWithThePlace() throws Exception {
		registerUser(newPhone(), "secret1");
		LcsManager.getInstance().start();
		fix(LocationManager.GPS_PROVIDER, 31.2304, 121.4737, 20);
		EditSendActivity activity = Robolectric.buildActivity(EditSendActivity.class,
				new Intent().putExtra("CTYPE", 1)).setup().get();
		// Non-ASCII text together with %, &, + , = and ? covers the characters that URL and form
		// encoding treat specially, so equality on read-back shows the text was not mangled.
		String text = "周末 100% & a+b=c?";
		JSONObject post = send(activity, text);
		assertEquals(text, post.getString("contents"));
		assertEquals(31.2304, post.getDouble("lat"), 1e-9);
		assertEquals(121.4737, post.getDouble("lon"), 1e-9);
		// A text-only post carries an empty image address rather than none.
		assertEquals("", post.getString("imageaddress"));
	}

	@Test
	public void aPickedPictureIsCompressedUploadedAndPosted() throws Exception {
		registerUser(newPhone(), "secret1");
		LcsManager.getInstance().start();
		fix(LocationManager.GPS_PROVIDER, 39.9042, 116.4074, 20);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		// 1600 by 1200 random pixels from a fixed seed give the same large, poorly compressible
		// image on every run, so the size check further down means something.
		int[] noise = new int[1600 * 1200];
		Random random = new Random(1);
		for (int i = 0; i < noise.length; i++) {
			// OR with 0xff000000 sets the alpha byte, making every pixel opaque.
			noise[i] = random.nextInt() | 0xff000000;
		}
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(noise, 1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		EditSendActivity activity = Robolectric.buildActivity(EditSendActivity.class,
				new Intent().putExtra("CTYPE", 0)).setup().get();

		activity.findViewById(R.id.pic_view).performClick();
		// Item 1 of the picture dialog is the choice that starts ACTION_PICK, as the next
		// assertion confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The picked file's URI is handed back as if the gallery had returned it.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Robolectric does not launch the started activity, so the crop screen is built from the
		// intent the edit screen sent.
		SelectImageViewActivity select = Robolectric.buildActivity(SelectImageViewActivity.class, crop).setup().get();
		waitUntil(() -> select.findViewById(R.id.image_save_progress).getVisibility() == View.GONE);
		ArrayList<View> ok = new ArrayList<View>();
		select.getWindow().getDecorView().findViewsWithText(ok, select.getString(R.string.TKN_text_ok_btn),
				View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
		// The crop screen's result code and data are passed back to the edit screen as if it had
		// just closed.
		shadowOf(activity).receiveResult(crop, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.left_image).getVisibility());

		JSONObject post = send(activity, "看这张");
		assertEquals("看这张", post.getString("contents"));
		byte[] image = new URL(post.getString("imageaddress")).openStream().readAllBytes();
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the uploaded file is a JPEG.
		assertEquals((byte) 0xff, image[0]);
		assertEquals((byte) 0xd8, image[1]);
		// The upload must be smaller than the quality-100 original; the message shows both sizes
		// on failure.
		assertTrue(image.length + " of " + photo.length(), image.length < photo.length());

		// a picked file that is no picture ends the progress with nothing shown
		File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		Files.write(notes.toPath(), "not a picture".getBytes());
		SelectImageViewActivity broken = Robolectric.buildActivity(SelectImageViewActivity.class,
				new Intent().setData(Uri.fromFile(notes))).setup().get();
		// Only the end of the progress is checked; waitUntil fails if it never goes away.
		waitUntil(() -> broken.findViewById(R.id.image_save_progress).getVisibility() == View.GONE);
	}

	@Test
	public void aFixFromThePlatformReachesTheObserversOncePerSession() throws Exception {
		registerUser(newPhone(), "secret1");
		ShadowLocationManager platform = platform();
		Robolectric.buildActivity(MainActivity.class).setup();
		LcsManager lcs = LcsManager.getInstance();
		// Setting up MainActivity registers exactly one observer on LcsManager.
		assertEquals(1, lcs.countObservers());
		List<Object> seen = new ArrayList<Object>();
		lcs.addObserver((observable, data) -> seen.add(data));
		// The app is listening to the platform's network provider before any fix arrives.
		assertFalse(platform.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());

		fix(LocationManager.NETWORK_PROVIDER, 22.5431, 114.0579, 30);
		assertEquals(1, seen.size());
		assertEquals(22.5431, ((LocationData) seen.get(0)).getLatitude(), 1e-9);
		assertEquals(114.0579, lcs.getCurrentLocation().getLongitude(), 1e-9);
		// The count is 1 again although the test added its own observer, so one observer was
		// dropped once the fix was delivered.
		assertEquals(1, lcs.countObservers());
		// No listener is left on any provider, so the second fix below reaches no one and seen
		// stays at one entry.
		assertTrue(platform.getLocationUpdateListeners().isEmpty());
		fix(LocationManager.GPS_PROVIDER, 23.0, 113.0, 5);
		assertEquals(1, seen.size());
	}

	@Test
	public void theMoreAccurateOrTheFresherProviderIsCurrentAndInvalidFixesAreIgnored() throws Exception {
		LcsManager lcs = LcsManager.getInstance();
		// Called only to enable the network provider; the returned shadow is not needed.
		platform();
		lcs.start();
		// Each start() opens a new session that ends after one fix. Trace: GPS at 50 m becomes
		// current (30.0); network at 20 m is more accurate (31.0); GPS at 100 m is worse, so 31.0
		// stays.
		fix(LocationManager.GPS_PROVIDER, 30.0, 120.0, 50);
		assertEquals(30.0, lcs.getCurrentLocation().getLatitude(), 0);
		lcs.start();
		fix(LocationManager.NETWORK_PROVIDER, 31.0, 121.0, 20);
		assertEquals(31.0, lcs.getCurrentLocation().getLatitude(), 0);
		lcs.start();
		fix(LocationManager.GPS_PROVIDER, 32.0, 122.0, 100);
		assertEquals(31.0, lcs.getCurrentLocation().getLatitude(), 0);
		// the network fix grows stale once its provider's timeout has passed
		((LocationProvider) LcsManager.providers.get(LcsProvider.android_net)).setTimeoutSeconds(0);
		// Two milliseconds make the clock strictly later than the network fix's stamp, so that fix
		// is stale and the 100 m GPS fix (33.0) wins.
		Thread.sleep(2);
		lcs.start();
		fix(LocationManager.GPS_PROVIDER, 33.0, 123.0, 100);
		assertEquals(33.0, lcs.getCurrentLocation().getLatitude(), 0);
		lcs.start();
		fix(LocationManager.GPS_PROVIDER, 0.0, 0.0, 1);
		// A fix at 0,0 is ignored even with 1 m accuracy, so 33.0 stays current.
		assertEquals(33.0, lcs.getCurrentLocation().getLatitude(), 0);
	}
}

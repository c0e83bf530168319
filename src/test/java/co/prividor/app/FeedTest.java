/*
 * Checks the post lists of MainActivity's screens against the StubServer: the friends feed with
 * its cache, pull to refresh and paging on scroll, the square's two tabs, nearby distances, the
 * hearted list, and hearts given from a row or the detail header. The screen tests start
 * MainActivity from the launcher intent, pick a menu item and read rows through the adapter. The
 * paging test calls MainPageModel directly, always with loadList first and the matching refresh
 * method second, before reading its ListDataManager. The last test covers the formatters behind
 * each row's distance and time labels.
 */
package co.prividor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.prividor.app.cache.CacheManager;
import co.prividor.app.datamanager.ListDataManager;
import co.prividor.app.lcs.LcsManager;
import co.prividor.app.lib.PictureItem;
import co.prividor.app.model.EditSendModel;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.MainPageModel;
import co.prividor.app.util.DistanceFormat;
import co.prividor.app.util.TimeFormat;
import co.prividor.app.view.HomeDetailActivity;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public class FeedTest extends Harness {

	private static MainActivity startMain() {
		// The package's launch intent, so MainActivity starts as it would from the home screen,
		// including its silent login.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("co.prividor.app");
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** The list of the screen shown; tab: the menu item to open first, or 0. */
	private static ListView list(MainActivity main, int tab) {
		// A tab of 0 skips the menu and reads the screen shown at start, the square.
		if (tab != 0) {
			main.findViewById(R.id.ab_logo).performClick();
			main.findViewById(tab).performClick();
		}
		// Idling first lets a menu click finish replacing the fragment that content() then finds.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) NavigationTest.content(main).getView().findViewById(android.R.id.list);
	}

	/** Row i as the list draws it. */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// Footer rows such as a loading row are left out; the count assumes rows start at index 0
		// with no header.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			titles.add(text(row(list, i), R.id.top_title));
		}
		return titles;
	}

	/** A finger drawn down the list from its top. */
	private static void pull(ListView list) {
		View layout = list;
		// Climbs the parents of the list until it reaches the PullToRefreshLayout that wraps it.
		while (!(layout instanceof PullToRefreshLayout)) {
			layout = (View) layout.getParent();
		}
		long now = SystemClock.uptimeMillis();
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_UP, 300 } }) {
			// All three events share one timestamp: the finger goes down at y 10, is drawn 290
			// pixels down to y 300 at x 50, and is lifted there.
			layout.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 50, move[1], 0));
		}
	}

	/** A post of the logged-in user, sent as the send screen sends it. */
	private static void post(String text) throws Exception {
		int[] status = { 0 };
		// Coordinates go as the strings "0.0"; a status of 1 is success, and any other nonzero
		// answer fails the assertion below.
		EditSendModel.getInstance().sendEdit(URLEncoder.encode(text, "UTF-8"), "", "0.0", "0.0", "0", null,
				count -> status[0] = count);
		waitUntil(() -> status[0] != 0);
		assertEquals(1, status[0]);
	}

	private static String publish(String[] user, String text, double lat, double lon) throws Exception {
		return api(user, "b_Publish", "content", text, "address", "", "lat", String.valueOf(lat), "lon",
				String.valueOf(lon)).getJSONObject("data").getString("cid");
	}

	private static int hearts(String cid) throws Exception {
		// The server's heart count for the post, asked as no one.
		return api(null, "b_Detail", "cid", cid).getJSONObject("data").getJSONObject("detail").getInt("hearts");
	}

	@Test
	public void theFriendsFeedShowsTheCacheThenTheServerReloadsOnAPullAndPagesOnScroll() throws Exception {
		String phone = newPhone();
		// The uid is kept for the cache key checked below.
		String uid = registerUser(phone, "secret1");
		// a friend, in the contacts the app uploaded, who posted before
		String friendPhone = newPhone();
		// The friend registers by plain HTTP, so the app stays logged in as the first user.
		JSONObject friend = api(null, "a_Register", "mobile", friendPhone, "password", "pw").getJSONObject("data");
		api(me(), "a_Contacts", "contacts", friendPhone);
		publish(new String[] { friend.getString("uid"), friend.getString("sid") }, "friend's post", 0, 0);
		// the phone verified on the server, which the app learns at its silent login on start
		api(me(), "a_SendCode", "mobile", phone);
		List<String> sms = server.smsLog();
		String code = sms.get(sms.size() - 1);
		// The code is the last four characters of the latest SMS the server logged.
		api(me(), "a_VerifyMobile", "mobile", phone, "code", code.substring(code.length() - 4));
		// Eleven posts, one more than a page of 10, so a second page exists.
		for (int i = 1; i <= 11; i++) {
			post("feed " + i);
		}
		MainActivity main = startMain();
		// The verified flag arrives with the silent login at start; without it the friends item
		// would open verification instead.
		waitUntil(() -> LoginModel.getInstance().getIsVerifyMobile() == 1);
		ListView list = list(main, R.id.first_tab);
		waitUntil(() -> titles(list).size() == 10);
		assertEquals("feed 11", titles(list).get(0));
		// The first page is cached under b_Contentlist, then page offset 0, then the uid.
		assertNotNull(CacheManager.getInstance().get("b_Contentlist0" + uid));

		// started again while the server has a newer post: the cached page shows
		post("feed 12");
		// Dropping the model rebuilds the screen as at a fresh start; the cache still holds the
		// old page, so feed 11 stays first even though feed 12 now exists.
		MainPageModel.clearInstance();
		ListView again = list(main, R.id.first_tab);
		waitUntil(() -> titles(again).size() == 10);
		assertEquals("feed 11", titles(again).get(0));

		// A pull reloads from the server: feed 12 comes first, and the list still holds a single
		// page of 10.
		pull(again);
		waitUntil(() -> titles(again).indexOf("feed 12") == 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, titles(again).size());
		// Selecting the last row of the page loads page 2: 12 own posts plus the friend's make 13,
		// with feed 1 at index 11 and the friend's older post last at 12.
		again.setSelection(9);
		waitUntil(() -> titles(again).size() == 13);
		assertEquals("feed 1", titles(again).get(11));
		assertEquals("friend's post", titles(again).get(12));
		assertEquals("好友 · 刚刚", text(row(again, 12), R.id.top_subtitle));
	}

	@Test
	public void theSquareTabsShowTheNearbyAndTheLatestPosts() throws Exception {
		String[] other = otherUser();
		// nanoTime keeps these titles unique, since the one server keeps posts from earlier tests.
		String placed = "placed " + System.nanoTime();
		String plain = "plain " + System.nanoTime();
		publish(other, placed, 31.2, 121.5);
		publish(other, plain, 0, 0);
		registerUser(newPhone(), "secret1");
		MainActivity main = startMain();
		ListView list = list(main, 0);
		waitUntil(() -> titles(list).size() > 0);

		TextView latest = main.tabTextFirst;
		TextView hot = main.tabTextSecond;
		assertEquals(main.getString(R.string.TKN_text_main_squre_title_new), latest.getText().toString());
		assertEquals(main.getString(R.string.TKN_text_main_squre_title_hot), hot.getText().toString());
		// The tab highlighted at start must match the content: a list holding the post without
		// coordinates is the latest tab.
		assertEquals(titles(list).contains(plain) ? latest : hot, selectedTab(main));

		hot.performClick();
		// The hot tab lists only posts with coordinates, newest first; the latest tab lists both,
		// with the plain post first because it is newer.
		waitUntil(() -> titles(list).indexOf(placed) == 0);
		assertFalse(titles(list).contains(plain));
		assertEquals(hot, selectedTab(main));
		latest.performClick();
		waitUntil(() -> titles(list).indexOf(plain) == 0);
		assertEquals(placed, titles(list).get(1));
		assertEquals(latest, selectedTab(main));
	}

	/** The one square tab drawn in the highlighted colour. */
	private static TextView selectedTab(MainActivity main) {
		int highlighted = main.getResources().getColor(R.color.tab_highlighted);
		boolean first = main.tabTextFirst.getCurrentTextColor() == highlighted;
		// Exactly one of the two tabs may carry the highlight colour.
		assertTrue(first != (main.tabTextSecond.getCurrentTextColor() == highlighted));
		return first ? main.tabTextFirst : main.tabTextSecond;
	}

	@Test
	public void theNearbyHotListShowsHowFarEachPostIsFromTheFix() throws Exception {
		String[] other = otherUser();
		// 2.5 km and 30.5 km north of the fix
		publish(other, "near", -33.9 + 2.5 / 111.3195, 18.4);
		publish(other, "far", -33.9 + 30.5 / 111.3195, 18.4);
		registerUser(newPhone(), "secret1");
		MainActivity main = startMain();
		// The GPS fix is placed at the point both distances were measured from; the wait makes
		// sure LcsManager holds it before the nearby list loads.
		PostTest.fix(LocationManager.GPS_PROVIDER, -33.9, 18.4, 10);
		waitUntil(() -> LcsManager.getInstance().getCurrentLocation() != null);

		ListView list = list(main, R.id.third_tab);
		waitUntil(() -> titles(list).size() == 2);
		// Row order is not fixed, so each subtitle is matched through the index of "near": 2.5 km
		// shows 2 and 30.5 km shows 30, whole kilometres as in formatDistance(37.9) reading 37.
		List<String> rows = Arrays.asList(text(row(list, 0), R.id.top_subtitle), text(row(list, 1), R.id.top_subtitle));
		int near = titles(list).indexOf("near");
		assertEquals("2公里内 · 刚刚", rows.get(near));
		assertEquals("30公里内 · 刚刚", rows.get(1 - near));
	}

	@Test
	public void myHeartedPicturesListWhatIHeartedLastFirst() throws Exception {
		String[] other = otherUser();
		String first = publish(other, "hearted first", 0, 0);
		String second = publish(other, "hearted second", 0, 0);
		publish(other, "not hearted", 0, 0);
		registerUser(newPhone(), "secret1");
		// The hearts are sent by plain HTTP as me(), so the app's own heart array stays untouched;
		// the second post is hearted last.
		api(me(), "b_Heart", "cid", first);
		api(me(), "b_Heart", "cid", second);
		MainActivity main = startMain();

		ListView list = list(main, R.id.fifth_tab);
		// The fifth item's list holds only hearted posts, last hearted first, and its indicator
		// reads the heart string.
		waitUntil(() -> titles(list).equals(Arrays.asList("hearted second", "hearted first")));
		assertEquals(main.getString(R.string.heart), main.messageIndicator.getText().toString());
	}

	@Test
	public void aHeartFromARowOrTheDetailHeaderCountsOnce() throws Exception {
		String[] other = otherUser();
		String rowCid = publish(other, "heart in the row", 31.2, 121.5);
		String headerCid = publish(other, "heart in the header", 31.2, 121.5);
		registerUser(newPhone(), "secret1");
		MainActivity main = startMain();
		ListView list = list(main, 0);
		waitUntil(() -> titles(list).size() > 0);
		// tab_text_first is the latest tab; the header post is newer, so it sits at row 0 and the
		// row post at row 1.
		main.findViewById(R.id.tab_text_first).performClick();
		waitUntil(() -> titles(list).indexOf("heart in the row") == 1);

		// getChildAt returns the attached row, the one the list redraws, so its text can be read
		// again after the taps; two taps count as one heart.
		View like = list.getChildAt(1).findViewById(R.id.bottom_like_btn);
		like.performClick();
		like.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", text(list.getChildAt(1), R.id.bottom_like_btn));
		// the app notes the heart once the server has answered
		waitUntil(() -> String.valueOf(LoginModel.getInstance().getHeartArray()).contains(rowCid));
		assertEquals(1, hearts(rowCid));

		// the same account on a phone that kept no hearts: the server answers 4 and the count comes back to 1
		LoginModel.getInstance().setHeartArray("");
		pull(list);
		// The reload must bring back the item with mine at 0, because the local heart array was
		// just emptied, before the tap below means anything.
		waitUntil(() -> MainPageModel.getInstance().getFollowData().getItems().get(1).mine == 0);
		list.getChildAt(1).findViewById(R.id.bottom_like_btn).performClick();
		waitUntil(() -> LoginModel.getInstance().getHeartArray().contains(rowCid)
				&& text(list.getChildAt(1), R.id.bottom_like_btn).equals("1"));
		// After the server's answer both the model and the server hold 1 heart.
		assertEquals(1, MainPageModel.getInstance().getFollowData().getItems().get(1).hearts);
		assertEquals(1, hearts(rowCid));

		// A tap on row 0 starts the detail screen for headerCid, which is then built from that
		// very intent.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		HomeDetailActivity screen = Robolectric.buildActivity(HomeDetailActivity.class, detail).setup().get();
		TextView header = (TextView) screen.findViewById(R.id.comment_header_like_count);
		assertEquals("0", header.getText().toString());
		header.performClick();
		// The header count rises on the first tap and stays at 1 on the second.
		assertEquals("1", header.getText().toString());
		header.performClick();
		assertEquals("1", header.getText().toString());
		waitUntil(() -> hearts(headerCid) == 1);
	}

	/**
	 * Passes more to ask for the next page, and runs refresh only after the model has answered.
	 */
	static void load(String type, boolean more, Runnable refresh) throws Exception {
		int[] status = { 0 };
		MainPageModel.getInstance().loadList(type, "0", "0", more, count -> status[0] = count);
		waitUntil(() -> status[0] != 0);
		refresh.run();
	}

	@Test
	public void nextPagesAppendWithoutRepeatsAndAFreshLoadStartsOver() throws Exception {
		String[] other = otherUser();
		for (int i = 0; i < 11; i++) {
			publish(other, "page " + i, 31.2, 121.5);
		}
		registerUser(newPhone(), "secret1");
		MainPageModel model = MainPageModel.getInstance();
		// Type "1" fills the follow data and type "4" the nearby data; both go through the same
		// checks.
		for (String type : new String[] { "1", "4" }) {
			ListDataManager<PictureItem> data = type.equals("1") ? model.getFollowData() : model.getNearbyData();
			Runnable refresh = type.equals("1") ? model::refreshFollow : model::refreshNearby;
			load(type, false, refresh);
			assertEquals(10, data.getItems().size());
			assertTrue(data.hasMore());
			// a newer post moves the last of page 1 to the top of page 2, where it is dropped
			publish(other, "newer", 31.2, 121.5);
			load(type, true, refresh);
			assertEquals(2, data.getPage());
			// For example, with 12 posts in total page 2 returns 2, one a repeat, leaving 11
			// shown; with 20 or more it returns 10 with one repeat, leaving 19.
			int shown = Math.min(data.getTotal(), 20) - 1;
			assertEquals(shown, data.getItems().size());
			HashSet<String> cids = new HashSet<String>();
			for (PictureItem item : data.getItems()) {
				cids.add(item.cid);
			}
			assertEquals(shown, cids.size());
			// A load without more starts over at page 1 with 10 items.
			load(type, false, refresh);
			assertEquals(1, data.getPage());
			assertEquals(10, data.getItems().size());
		}
	}

	@Test
	public void distancesAndTimesReadAsTheRowsShowThem() throws Exception {
		// Below 100 km the value is truncated to whole kilometres with a minimum of 1, so 0.4
		// reads 1 and 37.9 reads 37; exactly 100 reads within, while 100.5 reads beyond.
		assertEquals("1公里内", DistanceFormat.formatDistance(0.4));
		assertEquals("37公里内", DistanceFormat.formatDistance(37.9));
		assertEquals("100公里内", DistanceFormat.formatDistance(100));
		assertEquals("100公里外", DistanceFormat.formatDistance(100.5));

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		long minute = 60000;
		long day = 24 * 60 * minute;
		// Under a minute reads as just now; then come whole minutes, hours and days, so 185
		// minutes reads as 3 hours.
		assertEquals("刚刚", TimeFormat.formatRelativeTime(format.format(new Date(now - 20000))));
		assertEquals("5分钟前", TimeFormat.formatRelativeTime(format.format(new Date(now - 5 * minute - 1000))));
		assertEquals("3小时前", TimeFormat.formatRelativeTime(format.format(new Date(now - 185 * minute))));
		assertEquals("29天前", TimeFormat.formatRelativeTime(format.format(new Date(now - 29 * day - minute))));
		String old = format.format(new Date(now - 30 * day - minute));
		// From 30 days on the input string comes back unchanged; empty or unparseable text gives
		// null.
		assertEquals(old, TimeFormat.formatRelativeTime(old));
		assertNull(TimeFormat.formatRelativeTime(""));
		assertNull(TimeFormat.formatRelativeTime("yesterday"));
	}
}

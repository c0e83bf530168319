/*
 * Drives the post detail screen against the StubServer that Harness runs. Each test registers the
 * app's user, seeds posts and comments as another account through api(), opens HomeDetailActivity
 * with an intent, then waits on the main looper until the comment list matches the server. The
 * helpers read the list through its adapter, where row 0 is always the picture header. They act by
 * clicking views, the latest popup window or the latest alert dialog. The last test checks how
 * PictureItem and Comments parse server JSON, with no screen at all.
 */
package co.prividor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.prividor.app.lib.Comments;
import co.prividor.app.lib.PictureItem;
import co.prividor.app.model.EditSendModel;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.MainPageModel;
import co.prividor.app.network.TaskQueue;
import co.prividor.app.view.HomeDetailActivity;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends Harness {

	/**
	 * Publishes as the given account and returns the new post's cid; the fixed address and
	 * coordinates give the detail header a place to show.
	 */
	private static String publish(String[] user, String text) throws Exception {
		return api(user, "b_Publish", "content", text, "address", "West Lake", "lat", "30.25", "lon", "120.15")
				.getJSONObject("data").getString("cid");
	}

	/** Fills the square's latest list as that screen does; the position of the post in it. */
	private static int positionInLatest(String cid) throws Exception {
		final int[] status = { 0 };
		// Type "1" fills the square's latest list; the listener's count stays 0 until the model
		// answers, so any nonzero value ends the wait below.
		MainPageModel.getInstance().loadList("1", "0", "0", false, count -> status[0] = count);
		waitUntil(() -> status[0] != 0);
		// loadList alone leaves getFollowData as it was; refreshFollow puts the loaded page where
		// the position passed to the screen is looked up.
		MainPageModel.getInstance().refreshFollow();
		List<PictureItem> items = MainPageModel.getInstance().getFollowData().getItems();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).cid.equals(cid)) {
				return i;
			}
		}
		// Only the page just loaded is searched, so the post must be among the newest on the
		// server.
		throw new AssertionError("not in the list: " + cid);
	}

	/** The detail screen as a list opens it (a position in the square's latest list) or a notice (a cid). */
	private static HomeDetailActivity open(Object value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeDetailActivity.class);
		// positionInLatest returns an int, which autoboxes to Integer and takes the list route; a
		// String cid takes the notice route.
		if (value instanceof Integer) {
			intent.putExtra("POSITION", (Integer) value).putExtra("CTYPE", 1);
		} else {
			intent.putExtra("CID", (String) value);
		}
		// setup() runs the whole create to resume cycle, so the screen has already started its
		// load when this returns.
		return Robolectric.buildActivity(HomeDetailActivity.class, intent).setup().get();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.detail_comment_list);
	}

	/** The comment rows shown (the header excluded); -1 before the list has its adapter. */
	private static int comments(Activity a) {
		// One adapter row is the header, so a post with no comments reads 0 and a post with one
		// reply reads 1.
		return list(a).getAdapter() == null ? -1 : list(a).getAdapter().getCount() - 1;
	}

	/** Row i of the list: 0 is the header, 1 the first comment. */
	private static View row(Activity a, int i) {
		// A null convertView makes the adapter build a fresh row on each call, so reading a row
		// again after a change shows the new state.
		return list(a).getAdapter().getView(i, null, list(a));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void send(Activity a, String comment) {
		((EditText) a.findViewById(R.id.detail_comment)).setText(comment);
		// The click sends whatever the field holds; the tests check afterwards that a successful
		// send empties it.
		a.findViewById(R.id.detail_comment_send).performClick();
	}

	private static void waitForToast(int text) throws Exception {
		String expected = RuntimeEnvironment.getApplication().getString(text);
		// Polls only the latest toast, so an earlier toast with the same text would end the wait
		// at once.
		waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The popup menu (reply, like) of the first comment's more icon. */
	private static ViewGroup popup(Activity a) {
		row(a, 1).findViewById(R.id.comment_more).performClick();
		// The latest popup window is the one the click above opened, as long as nothing else pops
		// up in between.
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Opens the action sheet and taps row which. */
	private static void sheet(Activity a, int which) {
		a.findViewById(R.id.common_action).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The view argument is null, and position and id both equal which: on another's post 0
		// shares and 1 reports, while on one's own post 1 deletes.
		dialog.getListView().performItemClick(null, which, which);
	}

	@Test
	public void detailFromListAndByCidShowsHeaderAndComments() throws Exception {
		// The app's user only reads here; the post and its reply both come from another account.
		registerUser(newPhone(), "secret1");
		String cid = publish(otherUser(), "Sunset at the lake");
		api(otherUser(), "b_Reply", "cid", cid, "contents", "Lovely");

		// The same post, opened once by list position and once by cid, must render the same header
		// and first comment.
		HomeDetailActivity fromList = open(positionInLatest(cid));
		waitUntil(() -> comments(fromList) == 1);
		assertEquals("Sunset at the lake", text(row(fromList, 0), R.id.comment_header_title));
		assertEquals("Lovely", text(row(fromList, 1), R.id.comment_content));

		HomeDetailActivity byCid = open(cid);
		waitUntil(() -> comments(byCid) == 1);
		View header = row(byCid, 0);
		assertEquals("Sunset at the lake", text(header, R.id.comment_header_title));
		String info = text(header, R.id.comment_header_info);
		// The header info starts with the address given at publish and ends with the count of one
		// comment.
		assertTrue(info, info.startsWith("West Lake") && info.endsWith("1条评论"));
		assertEquals("Lovely", text(row(byCid, 1), R.id.comment_content));

		// An unknown cid makes the screen finish itself and show the not-exist hint.
		HomeDetailActivity gone = open("no-such-post");
		waitUntil(gone::isFinishing);
		waitForToast(R.string.picture_not_exist_hint);
	}

	@Test
	public void commentReplyDuplicateAndBlocked() throws Exception {
		registerUser(newPhone(), "secret1");
		String cid = publish(otherUser(), "Morning tea");
		HomeDetailActivity a = open(cid);
		// comments() returns -1 until the adapter is set, so reaching 0 means the post has loaded
		// with no comments.
		waitUntil(() -> comments(a) == 0);

		send(a, "First!");
		waitUntil(() -> comments(a) == 1);
		EditText input = (EditText) a.findViewById(R.id.detail_comment);
		assertEquals("", input.getText().toString());
		assertEquals("First!", text(row(a, 1), R.id.comment_content));

		// a tap on the picture header picks no comment; a tap on the comment row picks it
		CharSequence hint = input.getHint();
		list(a).performItemClick(row(a, 0), 0, list(a).getItemIdAtPosition(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(hint, input.getHint());
		list(a).performItemClick(null, 1, list(a).getItemIdAtPosition(1));
		shadowOf(Looper.getMainLooper()).idle();
		// The hint is reply_comment formatted with 1, the first comment, so the next send goes as
		// a reply; the server counts it in that comment's replys field.
		assertEquals(a.getString(R.string.reply_comment, 1), input.getHint().toString());
		send(a, "And a reply");
		waitUntil(() -> comments(a) == 2);
		assertEquals(1, api(null, "b_Replylist", "cid", cid).getJSONArray("data").getJSONObject(0).getInt("replys"));

		// The same text as the first comment is rejected as a duplicate, and "cheap spam here" is
		// answered as blocked; neither adds a row, so the count stays at 2.
		send(a, "First!");
		waitForToast(R.string.msg_duplicate_comment);
		send(a, "cheap spam here");
		waitForToast(R.string.msg_comment_blocked);
		assertEquals(2, comments(a));

		// sent from a screen opened by cid before it has loaded the post
		CountDownLatch held = new CountDownLatch(1);
		// This task holds the TaskQueue's thread on the latch, so the new screen's load cannot
		// complete before the send below; the catch only lets the thread move on if it is
		// interrupted.
		TaskQueue.getInstance().enqueue(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
				// released
			}
		});
		HomeDetailActivity early = open(cid);
		send(early, "Before the load");
		held.countDown();
		// Once the latch is released, both the load and the early comment go through, giving three
		// comments.
		waitUntil(() -> comments(early) == 3);
	}

	@Test
	public void heartCommentOnceAndLikeFromPopup() throws Exception {
		registerUser(newPhone(), "secret1");
		String[] other = otherUser();
		String cid = publish(other, "Snow");
		api(other, "b_Reply", "cid", cid, "contents", "Brr");
		HomeDetailActivity a = open(cid);
		waitUntil(() -> comments(a) == 1);

		View like = row(a, 1).findViewById(R.id.comment_like);
		// Two quick taps must still count as a single heart on the server.
		like.performClick();
		like.performClick();
		waitUntil(() -> api(null, "b_Replylist", "cid", cid).getJSONArray("data").getJSONObject(0)
				.getInt("hearts") == 1);
		// The row is rebuilt after the server has answered, so its icon shows the liked drawable.
		ImageView icon = (ImageView) row(a, 1).findViewById(R.id.comment_like);
		assertEquals(R.drawable.comment_liked, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// The popup is opened again for each item; its like entry is answered with ok_hint, and
		// its reply entry sets the hint to reply_to_hint formatted with 1.
		popup(a).getChildAt(1).performClick();
		waitForToast(R.string.ok_hint);
		popup(a).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.reply_to_hint, 1),
				((EditText) a.findViewById(R.id.detail_comment)).getHint().toString());
	}

	@Test
	public void actionSheetSharesReportsAndDeletesOwnPost() throws Exception {
		registerUser(newPhone(), "secret1");
		String theirs = publish(otherUser(), "Bridge");
		HomeDetailActivity a = open(theirs);
		waitUntil(() -> comments(a) == 0);

		sheet(a, 0);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the title, a space, then the prividor.api base followed by share/ and
		// the cid.
		assertEquals("Bridge " + System.getProperty("prividor.api") + "share/" + theirs,
				share.getStringExtra(Intent.EXTRA_TEXT));

		sheet(a, 1);
		waitForToast(R.string.ok_hint);

		final int[] status = { 0 };
		// The own post goes through EditSendModel as the logged-in user, its text URL-encoded as
		// the send screen does; a status of 1 marks success.
		EditSendModel.getInstance().sendEdit(URLEncoder.encode("Mine to delete", "UTF-8"), "", "0", "0", "0", null,
				count -> status[0] = count);
		waitUntil(() -> status[0] == 1);
		// b_Contentlist of type "1", asked as no one, lists newest first, so its first cid is the
		// post just sent.
		String mine = api(null, "b_Contentlist", "type", "1").getJSONArray("data").getJSONObject(0).getString("cid");
		HomeDetailActivity own = open(positionInLatest(mine));
		sheet(own, 1);
		waitUntil(own::isFinishing);
		// Deleting one's own post finishes the screen with RESULT_OK, removes the post from the
		// model's follow list, and leaves b_Detail answering status 3.
		assertEquals(Activity.RESULT_OK, shadowOf(own).getResultCode());
		for (PictureItem item : MainPageModel.getInstance().getFollowData().getItems()) {
			assertFalse(item.cid.equals(mine));
		}
		assertEquals(3, api(null, "b_Detail", "cid", mine).getInt("status"));
	}

	@Test
	public void picturesAndCommentsParseFromServerJson() throws Exception {
		// Each heart array lists ids, each followed by a space: post "7" and comment "31" count as
		// mine, while post "2" and comment "1" do not, even though "12" and "31" contain them.
		LoginModel.getInstance().setHeartArray("12 7 ");
		LoginModel.getInstance().setReplyHeartArray("31 ");
		PictureItem near = new PictureItem(new JSONObject().put("cid", "2").put("lat", 11).put("lon", 20)
				.put("poi", "").put("contents", " Hi ").put("hotcomments", new JSONArray().put(new JSONObject()
						.put("id", "31").put("nickname", "Ann").put("contents", "Yes").put("floor", 3))), 10, 20);
		// One degree of latitude north of the reference point (10, 20) reads as 111; an empty poi
		// is replaced by a fixed string, and contents are trimmed.
		assertEquals(111, near.distance, 0);
		assertEquals("\u706b\u661f", near.poi);
		assertEquals("Hi", near.contents);
		assertEquals(0, near.mine);
		Comments hot = (Comments) near.comments.get(0);
		assertEquals("Ann Yes 3 1", hot.name + " " + hot.content + " " + hot.floor + " " + hot.mine);
		assertEquals(0, new Comments(new JSONObject().put("id", "1")).mine);

		PictureItem nowhere = new PictureItem(new JSONObject().put("cid", "7").put("lat", 0).put("lon", 0), 10, 20);
		// Coordinates of 0,0 or none at all read as distance 100, and without a reference point
		// the distance is 0.
		assertEquals(100, nowhere.distance, 0);
		assertEquals(1, nowhere.mine);
		assertEquals(100, new PictureItem(new JSONObject().put("cid", "8"), 10, 20).distance, 0);
		assertEquals(0, new PictureItem(new JSONObject().put("cid", "9").put("lat", 11).put("lon", 20)).distance, 0);
	}
}

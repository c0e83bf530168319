/*
 * Checks that a like and a comment by another user on the logged-in user's post show as notices in
 * the fourth tab's list, with the comment first, and that tapping a notice opens the post's detail
 * screen for that post's cid. The test posts through EditSendModel, has a second user react
 * through the API, then reads the list's adapter rows directly.
 */
package co.prividor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.prividor.app.model.EditSendModel;
import co.prividor.app.view.HomeDetailActivity;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotifyTest extends Harness {

	@Test
	public void heartAndCommentOfAnotherShowAsNoticesThatOpenThePicture() throws Exception {
		registerUser(newPhone(), "secret1");
		// A one-element array lets the callback lambda store the count that waitUntil polls; the
		// post has gone up once it reads 1.
		final int[] status = { 0 };
		EditSendModel.getInstance().sendEdit(URLEncoder.encode("My cat", "UTF-8"), "", "0", "0", "0", null,
				count -> status[0] = count);
		waitUntil(() -> status[0] == 1);
		// The list is queried with no session, and its first entry is taken to be the post just
		// sent.
		String cid = api(null, "b_Contentlist", "type", "1").getJSONArray("data").getJSONObject(0).getString("cid");
		String[] other = otherUser();
		api(other, "b_Heart", "cid", cid);
		api(other, "b_Reply", "cid", cid, "contents", "Cute");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.fourth_tab).performClick();
		// The list fills asynchronously, so its rows are read only once the adapter holds three.
		waitUntil(() -> ((ListView) main.findViewById(android.R.id.list)).getAdapter().getCount() == 3);
		ListView list = (ListView) main.findViewById(android.R.id.list);
		View comment = list.getAdapter().getView(0, null, list);
		assertEquals(main.getString(R.string.notify_your_comment),
				((TextView) comment.findViewById(R.id.title)).getText().toString());
		assertEquals("1", ((TextView) comment.findViewById(R.id.count)).getText().toString());
		View heart = list.getAdapter().getView(1, null, list);
		assertEquals(main.getString(R.string.notify_your_like),
				((TextView) heart.findViewById(R.id.title)).getText().toString());

		// Earlier started intents are cleared so that the next one read is the one started by the
		// item click.
		shadowOf(main).clearNextStartedActivities();
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(cid, detail.getStringExtra("CID"));
	}
}

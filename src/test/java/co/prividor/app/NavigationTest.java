/*
 * Walks MainActivity's sliding menu. After each menu click or new intent, shows() waits until
 * content_frame holds the expected fragment, then checks that only that screen's menu item is
 * highlighted and that the menu has closed. The friends item is reached through verification, and
 * the notification intents are checked last.
 */
package co.prividor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import co.prividor.app.view.FriendsHomeFragment;
import co.prividor.app.view.MyHomeFragment;
import co.prividor.app.view.NearByHomeFragment;
import co.prividor.app.view.NotifyHomeFragment;
import co.prividor.app.view.SettingFragment;
import co.prividor.app.view.SquareHomeFragment;
import co.prividor.app.view.VerificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class NavigationTest extends Harness {

	/**
	 * The index in this array is the tab number that shows() expects highlighted: 0 is friends and
	 * 1 the square.
	 */
	private static final int[] TABS = { R.id.first_tab, R.id.second_tab, R.id.third_tab, R.id.fourth_tab,
			R.id.fifth_tab, R.id.sixth_tab };

	static Fragment content(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Shows the screen of the type, and only menu item tab highlighted. */
	private static void shows(MainActivity main, Class<?> screen, int tab) throws Exception {
		waitUntil(() -> screen.isInstance(content(main)));
		int highlight = main.getResources().getColor(R.color.menu_item_highlight);
		for (int i = 0; i < TABS.length; i++) {
			// The highlight is read from each item's text colour, and every item other than tab
			// must lack it.
			assertEquals("tab " + i, i == tab, ((TextView) main.findViewById(TABS[i])).getCurrentTextColor() == highlight);
		}
		assertFalse(main.getSlidingMenu().isMenuShowing());
		assertFalse(main.findViewById(R.id.menu_frame).isShown());
	}

	@Test
	public void theMenuOpensClosesAndLeadsToEachScreenAsNotificationsDo() throws Exception {
		registerUser(newPhone(), "secret1");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("co.prividor.app");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		MainActivity main = controller.get();
		// A fresh user lands on the square, item 1.
		shows(main, SquareHomeFragment.class, 1);

		View logo = main.findViewById(R.id.ab_logo);
		// The logo toggles the menu: the first click opens it and the second closes it.
		logo.performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		assertTrue(main.findViewById(R.id.menu_frame).isShown());
		logo.performClick();
		shows(main, SquareHomeFragment.class, 1);

		// Index 0 is null because the friends item goes through verification and is checked
		// separately below.
		Class<?>[] screens = { null, SquareHomeFragment.class, NearByHomeFragment.class, NotifyHomeFragment.class,
				MyHomeFragment.class, SettingFragment.class };
		// The loop ends on 1, so returning to the square is checked as well.
		for (int tab : new int[] { 2, 3, 4, 5, 1 }) {
			logo.performClick();
			main.findViewById(TABS[tab]).performClick();
			shows(main, screens[tab], tab);
		}
		// the friends item asks an unverified phone to verify first, then shows the friends feed
		logo.performClick();
		main.findViewById(R.id.first_tab).performClick();
		Intent verify = shadowOf(main).getNextStartedActivity();
		assertEquals(VerificationActivity.class.getName(), verify.getComponent().getClassName());
		// Feeding back RESULT_OK acts as a completed verification, after which the friends feed
		// shows.
		shadowOf(main).receiveResult(verify, Activity.RESULT_OK, null);
		shows(main, FriendsHomeFragment.class, 0);

		// the intents of the notifications: 300 notices, 0 square, 100 friends' posts
		Class<?>[] opened = { NotifyHomeFragment.class, SquareHomeFragment.class, FriendsHomeFragment.class };
		int[] types = { 300, 0, 100 };
		int[] tabs = { 3, 1, 0 };
		for (int i = 0; i < types.length; i++) {
			logo.performClick();
			// newIntent delivers each intent to the running activity as a notification tap would;
			// the menu is opened first, and shows() checks that it ends up closed.
			controller.newIntent(new Intent(main, MainActivity.class).putExtra("TYPE", types[i]));
			shows(main, opened[i], tabs[i]);
		}
	}
}

/*
 * Checks the launch path without a login: MainActivity started by the launcher intent hands off to
 * BeginActivity, whose logo gives way to the content after a delay. Its login and register
 * handlers then start screens with the TYPE extra set to 1 and 0.
 */
package co.prividor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import co.prividor.app.view.BeginActivity;
import co.prividor.app.view.RegistActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends Harness {

	@Test
	public void withoutLoginTheBeginScreenOffersLoginAndRegister() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof Program);
		// The launcher intent is the one the manifest declares for the package.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("co.prividor.app");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		// With no user logged in, MainActivity's first started activity is BeginActivity.
		Intent begin = shadowOf(main).getNextStartedActivity();
		assertEquals(BeginActivity.class.getName(), begin.getComponent().getClassName());
		BeginActivity beginActivity = Robolectric.buildActivity(BeginActivity.class, begin).setup().get();
		// Advancing the main looper by 1600 ms runs the delayed switch from the loading logo to
		// the content view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(View.VISIBLE, beginActivity.findViewById(R.id.content_view).getVisibility());
		assertEquals(View.GONE, beginActivity.findViewById(R.id.loading_logo).getVisibility());

		beginActivity.onClickGoLoginListener(null);
		// Only the TYPE extra of the login intent is checked, not which screen it opens.
		assertEquals(1, shadowOf(beginActivity).getNextStartedActivity().getIntExtra("TYPE", -1));
		beginActivity.OnclickRegisterListener(null);
		Intent register = shadowOf(beginActivity).getNextStartedActivity();
		assertEquals(RegistActivity.class.getName(), register.getComponent().getClassName());
		assertEquals(0, register.getIntExtra("TYPE", -1));
	}
}

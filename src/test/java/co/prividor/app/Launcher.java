/*
 * Writes a PNG of the first screen a launcher start lands on, which is either MainActivity or the
 * activity it starts straight away.
 */
package co.prividor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (README): boots Program with the server stand-in running, starts MainActivity
 * as the launcher intent would, follows the screen it opens and writes what shows to a PNG file
 * (system property "shot", default screenshot.png).
 */
@Config(qualifiers = "w360dp-h640dp")
public class Launcher extends Harness {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("co.prividor.app");
		Activity shown = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// MainActivity may hand over to another screen at once, and that screen is built from the
		// started intent's class name.
		Intent next = shadowOf(shown).getNextStartedActivity();
		if (next != null) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(type, next).setup().get();
		}
		// Two seconds of main looper time let delayed posts and layout finish before the draw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View root = shown.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which the qualifiers set to a 360 by
		// 640 dp screen.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = System.getProperty("shot", "screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of " + shown.getClass().getSimpleName() + " written to " + file);
	}
}

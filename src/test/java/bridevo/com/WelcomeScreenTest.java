/*
 * Checks where the welcome screen leads. The screen is built with Robolectric, the real clock
 * passes its delay, and the main looper is idled so the delayed start runs before the next
 * activity is read. On a first run it must copy two logos and a non-empty font into the app folder
 * on external storage, set appconfig_init to yes and open the quick guide. Once
 * dontshowswipescreen is 1, it opens model selection instead.
 */
package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

	private Intent nextScreenAfterWelcome() throws InterruptedException {
		Welcome_Screen_Activity welcome = Robolectric.buildActivity(Welcome_Screen_Activity.class).setup().get();
		// The real clock must pass the welcome delay before idling can run the pending start; 1900
		// ms leaves a margin over it.
		Thread.sleep(1900);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void firstRunSetsUpTheAppFolderAndOpensTheQuickGuideThenModelSelection() throws Exception {
		Intent next = nextScreenAfterWelcome();

		File app = new File(Environment.getExternalStorageDirectory(), Global.FOLDER_APPLICATION_NAME);
		assertTrue(new File(app, "logo_mylangroup.png").isFile());
		assertTrue(new File(app, "logo_vjetprinter.png").isFile());
		// The font must have content, not merely exist.
		assertTrue(new File(app, "fonts/segoe_ui_light.ttf").length() > 0);
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("yes", context.getSharedPreferences("ApplicationConfig", 0).getString("appconfig_init", "no"));
		assertEquals(SwipePagerActivity.class.getName(), next.getComponent().getClassName());

		// commit writes before returning, so the second welcome screen reads the new flag.
		context.getSharedPreferences(Welcome_Screen_Activity.PREFS_NAME, 0).edit()
				.putInt("dontshowswipescreen", 1).commit();
		assertEquals(Select_Model_Activity.class.getName(), nextScreenAfterWelcome().getComponent().getClassName());
	}
}

/*
 * Covers the app's small screens: the quick guide pager, application settings, login, the video
 * playlist link and the event log. Most checks read either the login preferences, which hold flags
 * such as dontshowswipescreen and luumatkhau, or the activity a screen starts next. The welcome
 * screen is built with Robolectric and the clock is run past its delay to see where it leads once
 * the guide is turned off. The last test swaps the log file for a named pipe, so loading stays
 * pending until the screen is already gone.
 */
package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bridevo.com.custom.CirclePageIndicator;

public class SmallScreensTest extends PrinterTestBase {

	/**
	 * The preferences file named by Welcome_Screen_Activity.PREFS_NAME, where the guide and login
	 * flags are stored.
	 */
	private SharedPreferences login() {
		return app.getSharedPreferences(Welcome_Screen_Activity.PREFS_NAME, 0);
	}

	@Test
	public void quickGuideShowsSevenPagesAndItsButtonSkipsItFromThenOn() throws Exception {
		Activity guide = start(SwipePagerActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(7, pager.getAdapter().getCount());
		assertTrue(guide.findViewById(R.id.indicator) instanceof CirclePageIndicator);

		click(guide, R.id.btnGotoLoginActivity);

		// The button stores 1 and opens model selection; a welcome screen started afterwards also
		// skips the guide once runFor(1800) lets its delay pass.
		assertEquals(1, login().getInt("dontshowswipescreen", 0));
		assertEquals(Select_Model_Activity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		Activity welcome = Robolectric.buildActivity(Welcome_Screen_Activity.class).setup().get();
		runFor(1800);
		assertEquals(Select_Model_Activity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appSettingsQuickGuideRowSetsThePreferenceBothWaysAndAboutShowsItsDialog() throws Exception {
		Activity settings = start(Setting_Application_Activity.class);
		ListView rows = (ListView) settings.findViewById(R.id.lv_App_Settings);

		// Row 0 opens the quick-guide dialog, whose box starts checked while the flag is 0. Each
		// click writes the flag at once: unchecking stores 1 and checking again stores 0. The
		// opposite getInt defaults prove the value was written and not defaulted.
		rows.performItemClick(null, 0, 0);
		idle();
		CheckBox show = (CheckBox) latestDialog().findViewById(R.id.checkBoxShowQuickGuide);
		assertTrue(show.isChecked());
		show.performClick();
		assertEquals(1, login().getInt("dontshowswipescreen", 0));
		show.performClick();
		assertEquals(0, login().getInt("dontshowswipescreen", 1));

		// Row 1 opens the About dialog.
		rows.performItemClick(null, 1, 1);
		idle();
		assertEquals(settings.getString(R.string.about), shadowOf(latestDialog()).getTitle().toString());
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void loginLetsTheAdministratorInAndRemembersWhenAsked() throws Exception {
		// The password is taken from what the app stored under matkhau, so the test does not
		// depend on a literal.
		String password = login().getString("matkhau", null);
		Activity screen = start(Login_Activity.class);
		type(screen, R.id.username_textBox, "administrator");
		type(screen, R.id.password_textBox, password);
		click(screen, R.id.remember_pass_check);

		click(screen, R.id.login_btn);

		assertEquals(Select_Model_Activity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, login().getInt("luumatkhau", 0));
		screen = start(Login_Activity.class);
		// Reopening with luumatkhau set fills both fields, and the user name comes back as
		// "Administrator" although it was typed in lower case.
		assertEquals("Administrator", ((EditText) screen.findViewById(R.id.username_textBox)).getText().toString());
		assertEquals(password, ((EditText) screen.findViewById(R.id.password_textBox)).getText().toString());
	}

	@Test
	public void aWrongPasswordShowsTheInvalidLabelUntilTheUserTypesAgain() throws Exception {
		Activity screen = start(Login_Activity.class);
		TextView invalid = (TextView) screen.findViewById(R.id.invalid_us_pw_label);
		type(screen, R.id.username_textBox, "Administrator");
		type(screen, R.id.password_textBox, "wrong");

		click(screen, R.id.login_btn);
		assertEquals(View.VISIBLE, invalid.getVisibility());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		// Any edit of the password hides the label again.
		type(screen, R.id.password_textBox, "wron");
		assertEquals(View.GONE, invalid.getVisibility());

		// No account has been set in the settings yet: its stored values are missing, not a text.
		type(screen, R.id.username_textBox, "Can not find user to login!");
		type(screen, R.id.password_textBox, "Can not find user to login!");
		click(screen, R.id.login_btn);
		assertEquals(View.VISIBLE, invalid.getVisibility());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void loginsQuickGuideBoxAndVideoImage() throws Exception {
		Activity screen = start(Login_Activity.class);
		CheckBox guide = (CheckBox) screen.findViewById(R.id.checkBoxShowQuickGuide);
		assertTrue(guide.isChecked());
		// Clicking the login screen's guide box unchecks it and stores 1, the same flag the
		// settings dialog writes.
		click(screen, R.id.checkBoxShowQuickGuide);
		assertEquals(1, login().getInt("dontshowswipescreen", 0));

		click(screen, R.id.imageView_play_video);
		// The video image opens a playlist screen, which hands a VIEW intent for
		// Global.PRIVATE_VIDEO_PLAYLIST_ADDRESS onward and finishes itself.
		Activity playlist = startNext(screen);
		Intent video = shadowOf(playlist).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(Global.PRIVATE_VIDEO_PLAYLIST_ADDRESS, video.getDataString());
		assertTrue(playlist.isFinishing());
	}

	@Test
	public void eventLogShowsWhatTheAppLogged() throws Exception {
		Mylan_Main_Activity.write_log("Connect to printer VJET-A");
		Activity log = start(Event_Log_Activity.class);
		// Loading runs after the screen starts, so time is given before the viewer is read; each
		// logged entry ends with \r\n.
		runFor(500);
		String shown = ((TextView) log.findViewById(R.id.log_viewer)).getText().toString();
		assertTrue(shown, shown.contains("Connect to printer VJET-A\r\n"));
	}

	@Test
	public void anEventLogClosedWhileLoadingLeavesNoDialogOrToast() throws Exception {
		// A pipe for a log: loading waits until the test writes it.
		File log = new File(APP_FOLDER, "mylanlog.log");
		log.delete();
		// mkfifo needs a Unix host. Opening the pipe for reading waits until a writer opens it, so
		// the screen's loading stays pending.
		new ProcessBuilder("mkfifo", log.getPath()).start().waitFor();
		ActivityController<Event_Log_Activity> screen = Robolectric.buildActivity(Event_Log_Activity.class).setup();
		// The loading dialog shown during setup is kept so it can be checked after the screen is
		// destroyed.
		Dialog loading = ShadowDialog.getLatestDialog();

		screen.pause().stop().destroy();
		// Writing opens the pipe's other end and lets the pending load finish after destroy;
		// neither its dialog nor a toast may remain.
		Files.write(log.toPath(), "Connect to printer VJET-A\r\n".getBytes());
		runFor(500);

		assertFalse(loading.isShowing());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}

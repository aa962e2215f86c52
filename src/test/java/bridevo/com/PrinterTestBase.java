package bridevo.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * A phone on the stand-in printers' Wi-Fi (stubs/printer/test-printers, started by the README's
 * test command), with the app started once through its welcome screen as at every start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PrinterTestBase {
	static final String PHONE = "10.213.47.1";
	static final String SEARCH_ADDRESS = "10.213.47.255";
	static final String PRINTER_A = "10.213.47.11";
	static final String PRINTER_B = "10.213.47.12";
	/**
	 * The folder the printer stubs write their logs to, one file per printer name; the
	 * vjet.printer.logs system property overrides the default.
	 */
	static final File LOGS = new File(System.getProperty("vjet.printer.logs", "/tmp/vjet-printers"));
	/** On a device external storage is /sdcard, which some of the app's code names outright. */
	static final File APP_FOLDER = new File("/sdcard/" + Global.FOLDER_APPLICATION_NAME);

	protected Application app;
	/**
	 * Every screen a test starts is kept here, so that releasePorts can close its printers
	 * screens. A screen made anew by recreate is not in this list.
	 */
	private final java.util.List<Activity> started = new java.util.ArrayList<>();

	@Before
	public void setUpPhone() throws Exception {
		// This must come before APP_FOLDER is used, so that the app's external storage and the
		// /sdcard path in APP_FOLDER name the same folder.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		// Each test starts with no saved ipconfig.txt or other app files.
		delete(APP_FOLDER);
		app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is on and connected with PHONE as the phone's address, so the app sees the
		// printers' network.
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName(PHONE));
		shadowOf(wifi).setConnectionInfo(info);
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The app process starts fresh on a device: no printer known yet.
		for (int p = 1; p <= 10; p++) {
			// These statics keep their values from one test to the next, so all ten slots are
			// reset by name through reflection.
			Mylan_Main_Activity.class.getField("p" + p + "_addr").set(null, "0.0.0.0");
			Mylan_Main_Activity.class.getField("p" + p + "_name").set(null, "");
		}
		Arrays.fill(Mylan_Main_Activity.ip_address, "");
		Mylan_Main_Activity.connecting_printer = 0;
		Mylan_Main_Activity.multiple_control_mode = 0;
		Mylan_Main_Activity.disable_button = false;
		// The welcome screen runs first, as it does at every app start.
		Robolectric.buildActivity(Welcome_Screen_Activity.class).setup();
		endWelcomeTimer();
		// The search address is written after the welcome screen has run.
		app.getSharedPreferences("ApplicationConfig", 0).edit().putString("search_address", SEARCH_ADDRESS).commit();
	}

	/**
	 * Moves the welcome screen's timer on at once, as its own code does when interrupted, and drops
	 * the screen it opens, so that it can't later stand in for the screen a test's tap asks for.
	 */
	private void endWelcomeTimer() throws InterruptedException {
		// This catches every thread whose class is nested in Welcome_Screen_Activity. join has no
		// timeout, so a timer that ignores the interrupt would hang the test.
		for (Thread timer : Thread.getAllStackTraces().keySet())
			if (timer.getClass().getEnclosingClass() == Welcome_Screen_Activity.class) {
				timer.interrupt();
				timer.join();
			}
		// Without this, startNext could pick up the screen that the welcome timer asked for.
		shadowOf(app).clearNextStartedActivities();
	}

	@After
	public void releasePorts() throws InterruptedException {
		// Each screen binds 8888 for itself; leave it free for the next test's screen. A socket
		// that a thread is receiving on is let go only once that thread has left the receive.
		Global.turnOnThreadRequestStatusOfPrinter = false;
		if (Information_Printer_Request.socket_request_information != null)
			Information_Printer_Request.socket_request_information.close();
		if (Information_Printer_Request.listen_reply_information_thread != null)
			Information_Printer_Request.listen_reply_information_thread.join(2000);
		for (Activity activity : started)
			if (activity instanceof Control_Many_Printer_Activity) {
				// Going back is what lets a printers screen release 8888. Its UDP server thread is
				// then joined for at most 2 s.
				activity.onBackPressed();
				if (((Control_Many_Printer_Activity) activity).udp_server_thread != null)
					((Control_Many_Printer_Activity) activity).udp_server_thread.join(2000);
			}
		Control_Many_Printer_Activity.isUdpServerSearchingRunning = false;
		// 8080 too: a test class in another sandbox (e.g. native graphics) binds it anew.
		if (Send_UDP_Command.socket != null)
			Send_UDP_Command.socket.close();
		// Set to null so that the next test's code creates a new socket.
		Send_UDP_Command.socket = null;
	}

	/** Starts the screen as Android does and lets it settle. */
	<T extends Activity> T start(Class<T> screen) {
		return startControlled(screen).get();
	}

	/** As start, keeping the controller that later moves the screen through its lifecycle. */
	<T extends Activity> ActivityController<T> startControlled(Class<T> screen) {
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		started.add(controller.get());
		// Runs what the screen posted to the main thread while starting.
		idle();
		return controller;
	}

	/**
	 * Model selection, the model's image, then the main screen, with the printer at the address
	 * saved earlier by the Printers screen as P1 and connected (none when null).
	 */
	Mylan_Main_Activity mainScreen(int modelImage, String printer) throws Exception {
		StringBuilder ipconfig = new StringBuilder(printer == null ? "0\r\n0\r\n" : "1\r\n0\r\n" + printer + "#P1\r\n");
		while (ipconfig.toString().split("\r\n").length < 12)
			ipconfig.append("0.0.0.0#\r\n");
		Files.write(new File(APP_FOLDER, "ipconfig.txt").toPath(), ipconfig.toString().getBytes());
		Activity select = start(Select_Model_Activity.class);
		click(select, modelImage);
		return (Mylan_Main_Activity) startNext(select);
	}

	/** Starts the screen that the activity asked Android to open. */
	Activity startNext(Activity from) throws Exception {
		android.content.Intent intent = shadowOf(from).getNextStartedActivity();
		// The screen gets the intent itself, so its extras reach it.
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		started.add(activity);
		idle();
		return activity;
	}

	static void delete(File file) {
		// listFiles gives null for a plain or missing file, which ends the recursion. Failed
		// deletes are ignored.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's threads run for real time, handling what they post to the main thread. */
	static void runFor(long millis) throws InterruptedException {
		// This waits in real time, not on a paused clock, so the app's own threads get to run in
		// between.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			idle();
		}
	}

	/** Runs the app's threads and main thread until the condition holds, 8 s at most. */
	static void runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// 160 rounds of 50 ms make 8 s. On timeout it returns silently, and the caller's asserts
		// report the failure.
		for (int i = 0; i < 160 && !condition.getAsBoolean(); i++)
			runFor(50);
	}

	/** Waits for the screen's own dialog other than a progress dialog, and returns it. */
	static AlertDialog dialogOf(Activity screen) throws InterruptedException {
		// The base-context check skips dialogs left open by other screens. After 8 s, whatever
		// dialog is latest is returned, which may be null.
		runUntil(() -> latestDialog() != null && !(latestDialog() instanceof android.app.ProgressDialog)
				&& ((android.content.ContextWrapper) latestDialog().getContext()).getBaseContext() == screen);
		return latestDialog();
	}

	static long logMark(String printer) {
		// A log file that does not exist yet has length 0.
		return new File(LOGS, printer + ".log").length();
	}

	/** What the printer received since the mark, one datagram a line. */
	static String logSince(String printer, long mark) throws Exception {
		byte[] all = Files.readAllBytes(new File(LOGS, printer + ".log").toPath());
		// ISO-8859-1 maps each byte to one char, so the byte mark is also the char offset.
		return new String(all, (int) mark, all.length - (int) mark, StandardCharsets.ISO_8859_1);
	}

	/** Waits up to 3 s for the printer to log the line. */
	static void assertPrinterGot(String printer, long mark, String line) throws Exception {
		// 60 rounds of 50 ms make 3 s. Each log line is "port payload\n", so the trailing "\n"
		// makes the given line match only where it ends.
		for (int i = 0; i < 60 && !logSince(printer, mark).contains(line + "\n"); i++)
			Thread.sleep(50);
		assertTrue(printer + " got: " + logSince(printer, mark), logSince(printer, mark).contains(line + "\n"));
	}

	/** Waits 300 ms, then asserts the printer got no command on 8080 since the mark. */
	static void assertPrinterGotNothing(String printer, long mark) throws Exception {
		Thread.sleep(300);
		// Every command on 8080 is logged with "8080 " in front.
		assertTrue(printer + " got: " + logSince(printer, mark), !logSince(printer, mark).contains("8080 "));
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Long-presses the view and picks the context-menu entry the activity builds for it. */
	static void contextAction(Activity activity, int viewId, int titleId) {
		View view = activity.findViewById(viewId);
		view.performLongClick();
		// A long click under Robolectric does not build the menu, so it is built here by calling
		// the activity's own onCreateContextMenu with null menu info.
		ContextMenu menu = new ContextMenuBuilder(activity);
		activity.onCreateContextMenu(menu, view, null);
		String title = activity.getString(titleId);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(title)) {
				activity.onContextItemSelected(item);
				idle();
				return;
			}
		}
		throw new AssertionError("no context entry " + title);
	}
}

package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class PrintersScreenTest extends PrinterTestBase {

	/**
	 * Files.readAllBytes throws if the file is absent, so callers use this only after the screen
	 * has saved.
	 */
	private static String ipconfig() throws Exception {
		return new String(Files.readAllBytes(new File(APP_FOLDER, "ipconfig.txt").toPath()));
	}

	/**
	 * Each slot is a layout whose label is the child text_on_button_printer, so the slot id alone
	 * is not the TextView.
	 */
	private static String slotText(Activity printers, int slotId) {
		return ((TextView) printers.findViewById(slotId).findViewById(R.id.text_on_button_printer)).getText().toString();
	}

	/**
	 * Gives the resource id the background drawable was created from, which can be compared with
	 * R.drawable.bg_on.
	 */
	private static int slotBackground(Activity printers, int slotId) {
		return shadowOf(printers.findViewById(slotId).getBackground()).getCreatedFromResId();
	}

	/**
	 * Fills slots 1 and 2 as if found earlier; every caller runs it before starting the Printers
	 * screen.
	 */
	private static void knownPrinters() {
		Mylan_Main_Activity.p1_addr = PRINTER_A;
		Mylan_Main_Activity.p1_name = "VJET-A";
		Mylan_Main_Activity.p2_addr = PRINTER_B;
		Mylan_Main_Activity.p2_name = "VJET-B";
	}

	@Test
	public void searchFillsTheFirstSlotsWithThePrintersThatAnswerAndSavesThem() throws Exception {
		Activity printers = start(Control_Many_Printer_Activity.class);
		long markA = logMark("VJET-A");

		click(printers, R.id.btn_Search_Printer);
		// Waits at least 200 rounds of 50 ms (about 10 s) for the second slot to fill, then
		// another 200 ms so the save can finish.
		for (int i = 0; i < 200 && Mylan_Main_Activity.p2_name.isEmpty(); i++)
			runFor(50);
		runFor(200);

		assertPrinterGot("VJET-A", markA, "8888 #PRINTER:WHERE-ARE-YOU?#");
		String[] slot1 = {Mylan_Main_Activity.p1_addr, Mylan_Main_Activity.p1_name};
		String[] slot2 = {Mylan_Main_Activity.p2_addr, Mylan_Main_Activity.p2_name};
		String[] a = {PRINTER_A, "VJET-A"};
		String[] b = {PRINTER_B, "VJET-B"};
		// The answers may arrive in either order, so A and B may be in slots 1 and 2 either way
		// round.
		assertTrue(java.util.Arrays.equals(slot1, a) && java.util.Arrays.equals(slot2, b)
				|| java.util.Arrays.equals(slot1, b) && java.util.Arrays.equals(slot2, a));
		// Only two printers answer, so slot 3 keeps its reset value.
		assertEquals("0.0.0.0", Mylan_Main_Activity.p3_addr);
		assertEquals(Mylan_Main_Activity.p1_name, slotText(printers, R.id.btn_Printer1));
		// Each saved slot line is address#name ending in CRLF.
		assertTrue(ipconfig().contains(PRINTER_A + "#VJET-A\r\n"));
		assertTrue(ipconfig().contains(PRINTER_B + "#VJET-B\r\n"));
	}

	@Test
	public void connectMakesTheSlotThePrinterThatCommandsGoTo() throws Exception {
		knownPrinters();
		Activity printers = start(Control_Many_Printer_Activity.class);

		contextAction(printers, R.id.btn_Printer2, R.string.connect);

		// Connecting puts slot 2's address first in ip_address and records the slot number 2.
		assertEquals(PRINTER_B, Mylan_Main_Activity.ip_address[0]);
		assertEquals(2, Mylan_Main_Activity.connecting_printer);
		assertEquals(R.drawable.bg_on, slotBackground(printers, R.id.btn_Printer2));
		// The first line of ipconfig.txt holds the connected slot, just as mainScreen in the base
		// class writes 1 for P1.
		assertTrue(ipconfig().startsWith("2\r\n0\r\n"));
	}

	@Test
	public void multipleModeSendsOneCommandToEveryKnownPrinter() throws Exception {
		knownPrinters();
		// Global.isPrinters1000 is static and the base class does not reset it, so each test that
		// depends on it sets it.
		Global.isPrinters1000 = true;
		Activity printers = start(Control_Many_Printer_Activity.class);
		// The Multiple button turns multiple_control_mode on (1).
		click(printers, R.id.btn_Multiple);
		assertEquals(1, Mylan_Main_Activity.multiple_control_mode);
		start(Mylan_Main_Activity.class);
		long markA = logMark("VJET-A"), markB = logMark("VJET-B");

		click(start(Stop_Print_Confirmation.class), R.id.btn_Stop_Now);

		// No printer is connected here, so the same stop line in both logs shows the command went
		// to every known printer.
		assertPrinterGot("VJET-A", markA, "8080 ^1R01CS0\\x0a");
		assertPrinterGot("VJET-B", markB, "8080 ^1R01CS0\\x0a");
	}

	private static void fill(AlertDialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	@Test
	public void aPrinterAddedByHandTakesTheSlotAndIsSaved() throws Exception {
		Activity printers = start(Control_Many_Printer_Activity.class);
		// The setting entry opens a dialog whose ip_d item opens a second dialog with four address
		// fields and a name.
		contextAction(printers, R.id.btn_Printer3, R.string.setting_printer);
		latestDialog().findViewById(R.id.ip_d).performClick();
		idle();
		AlertDialog other = latestDialog();
		// The fields 10, 213, 47 and 11 join to give PRINTER_A.
		fill(other, R.id.ip_d_f1, "10");
		fill(other, R.id.ip_d_f2, "213");
		fill(other, R.id.ip_d_f3, "47");
		fill(other, R.id.ip_d_f4, "11");
		fill(other, R.id.printer_name, "Line 3");

		press(other, DialogInterface.BUTTON_POSITIVE);

		assertEquals(PRINTER_A, Mylan_Main_Activity.p3_addr);
		assertEquals("Line 3", slotText(printers, R.id.btn_Printer3));
		assertTrue(ipconfig().contains(PRINTER_A + "#Line 3\r\n"));
	}

	@Test
	public void anIpPartOver255OrEmptyGivesTheWarningAndSetsNothing() throws Exception {
		Activity printers = start(Control_Many_Printer_Activity.class);
		contextAction(printers, R.id.btn_Printer1, R.string.setting_printer);
		latestDialog().findViewById(R.id.ip_a).performClick();
		idle();
		AlertDialog dialog = latestDialog();
		// Only the last two parts are filled; 256 is over the 0 to 255 range, so the warning must
		// come.
		fill(dialog, R.id.ip_a_f3, "1");
		fill(dialog, R.id.ip_a_f4, "256");
		fill(dialog, R.id.printer_name, "P");
		press(dialog, DialogInterface.BUTTON_POSITIVE);

		AlertDialog warning = latestDialog();
		assertEquals(printers.getString(R.string.the_value_of_ip_0_255), shadowOf(warning).getMessage().toString());
		// OK opens the same address dialog again; an empty part warns as well.
		press(warning, DialogInterface.BUTTON_POSITIVE);
		AlertDialog again = latestDialog();
		fill(again, R.id.ip_a_f3, "");
		fill(again, R.id.ip_a_f4, "7");
		fill(again, R.id.printer_name, "P");
		press(again, DialogInterface.BUTTON_POSITIVE);
		assertEquals(printers.getString(R.string.the_value_of_ip_0_255), shadowOf(latestDialog()).getMessage().toString());
		// Neither attempt stored an address, so slot 1 still holds the reset value.
		assertEquals("0.0.0.0", Mylan_Main_Activity.p1_addr);
	}

	@Test
	public void removeEmptiesTheSlotUnlessItIsTheConnectedPrinter() throws Exception {
		knownPrinters();
		// Slot 2 is marked as connected, so removing it is refused while removing slot 1 goes
		// ahead.
		Mylan_Main_Activity.connecting_printer = 2;
		Activity printers = start(Control_Many_Printer_Activity.class);

		contextAction(printers, R.id.btn_Printer1, R.string.remove_printer);
		contextAction(printers, R.id.btn_Printer2, R.string.remove_printer);

		assertEquals("0.0.0.0", Mylan_Main_Activity.p1_addr);
		// An emptied slot shows "+".
		assertEquals("+", slotText(printers, R.id.btn_Printer1));
		assertEquals(PRINTER_B, Mylan_Main_Activity.p2_addr);
		assertEquals(printers.getString(R.string.this_printer_is_connecting), shadowOf(latestDialog()).getMessage().toString());
		assertTrue(ipconfig().contains("0.0.0.0#\r\n" + PRINTER_B + "#VJET-B\r\n"));
	}

	@Test
	public void informationShowsThePrintersStatusOnAVjet1020AndSearchStillWorksAfterBack() throws Exception {
		knownPrinters();
		Global.isPrinters1000 = false;
		start(Mylan_Main_Activity.class);
		ActivityController<Control_Many_Printer_Activity> screen = startControlled(Control_Many_Printer_Activity.class);
		Activity printers = screen.get();
		contextAction(printers, R.id.btn_Printer1, R.string.connect);
		contextAction(printers, R.id.btn_Printer1, R.string.information);
		// The information entry asks Android to open the status screen, and startNext builds it
		// from that request.
		Activity information = startNext(printers);

		TextView name = (TextView) information.findViewById(R.id.printername_txtview);
		// Waits up to 120 rounds of 50 ms for the printer's reply to fill in the name.
		for (int i = 0; i < 120 && !name.getText().toString().equals("VJET-A"); i++)
			runFor(50);

		assertEquals("VJET-A", name.getText().toString());
		assertEquals("250 ml", ((TextView) information.findViewById(R.id.inklevel_txtview)).getText().toString());
		assertEquals("FW1.0", ((TextView) information.findViewById(R.id.firmware_txtview)).getText().toString());

		// The Printers screen is stopped while the status screen is in front, then brought back,
		// to show that search still receives after the status screen has used port 8888.
		screen.pause().stop();
		information.onBackPressed();
		screen.restart().resume();
		click(printers, R.id.btn_Search_Printer);
		runUntil(() -> !Mylan_Main_Activity.p2_name.isEmpty());
		String names = Mylan_Main_Activity.p1_name + Mylan_Main_Activity.p2_name;
		assertTrue(names, names.matches("VJET-AVJET-B|VJET-BVJET-A"));
		assertEquals(Mylan_Main_Activity.p1_name, slotText(printers, R.id.btn_Printer1));
	}

	@Test
	public void searchWithTheAppFolderGoneAsksToCreateItAndStillFillsTheSlots() throws Exception {
		Activity printers = start(Control_Many_Printer_Activity.class);
		// The folder is deleted after the screen starts, so the search's save finds it gone.
		delete(APP_FOLDER);

		click(printers, R.id.btn_Search_Printer);
		runUntil(() -> !Mylan_Main_Activity.p2_name.isEmpty());

		String names = Mylan_Main_Activity.p1_name + Mylan_Main_Activity.p2_name;
		assertTrue(names, names.matches("VJET-AVJET-B|VJET-BVJET-A"));
		String message = shadowOf(latestDialog()).getMessage().toString();
		assertTrue(message, message.endsWith(printers.getString(R.string.folder_does_not_exist_on_sdcard)));
	}

	@Test
	public void searchWorksOnAPrintersScreenMadeAnew() throws Exception {
		ActivityController<Control_Many_Printer_Activity> screen = startControlled(Control_Many_Printer_Activity.class);
		// After recreate, screen.get() is the new instance; the first one stays in the base
		// class's started list.
		screen.recreate();
		Activity printers = screen.get();
		try {
			click(printers, R.id.btn_Search_Printer);
			runUntil(() -> !Mylan_Main_Activity.p2_name.isEmpty());

			String names = Mylan_Main_Activity.p1_name + Mylan_Main_Activity.p2_name;
			assertTrue(names, names.matches("VJET-AVJET-B|VJET-BVJET-A"));
		} finally {
			// releasePorts only closes the instances in the started list, which holds the first
			// instance and not this one, so this one is closed here even when an assertion fails.
			printers.onBackPressed();
		}
	}

	@Test
	public void informationGivesUpOnASilentPrinterOrATakenPortAndFreesItsPort() throws Exception {
		// MainScreenTest.SILENT serves as the address of a printer that never replies.
		Mylan_Main_Activity.p1_addr = MainScreenTest.SILENT;
		Mylan_Main_Activity.select_p = 1;
		Global.isPrinters1000 = false;
		ActivityController<Information_Printer_Request> screen = startControlled(Information_Printer_Request.class);
		// Eight seconds of real time let the status request give up.
		runFor(8000);
		AlertDialog timeout = dialogOf(screen.get());
		assertEquals(screen.get().getString(R.string.cannot_get_status_of_machine), shadowOf(timeout).getMessage().toString());
		press(timeout, DialogInterface.BUTTON_POSITIVE);
		screen.pause().stop().destroy();
		// The port is let go once the listen thread has left its receive.
		Information_Printer_Request.listen_reply_information_thread.join(5000);
		// Binding 8888 throws if the screen still holds the port, which fails the test.
		new DatagramSocket(8888).close();

		// The app's first status screen, while another socket holds 8888.
		Information_Printer_Request.socket_request_information = null;
		// Try-with-resources keeps 8888 taken while the screen starts and frees it before
		// releasePorts runs.
		try (DatagramSocket taken = new DatagramSocket(8888)) {
			Activity information = start(Information_Printer_Request.class);
			// The failure dialog must already be showing after start, with no waiting.
			assertTrue(latestDialog().isShowing());
			assertEquals(information.getString(R.string.cannot_get_status_of_machine), shadowOf(latestDialog()).getMessage().toString());
		}
	}
}

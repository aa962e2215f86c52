/*
 * Robolectric tests of the main screen for both models. They check the start, stop, purge and lock
 * commands that printer VJET-A receives, and how Vjet1020 reply codes become blue, red or yellow
 * toasts. They check the dialog shown when no printer is chosen, which buttons open which screens,
 * the contact-email chooser, and the confirmation asked before the model selection screen closes.
 * Each command test marks the log first and asserts only the lines that follow the mark.
 */
package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends PrinterTestBase {
	/**
	 * No reply comes from this address, so a Vjet1020 command ends in the yellow printer_not_reply
	 * toast.
	 */
	static final String SILENT = "10.213.48.99";

	/** Text of the app's coloured toast (toast_blue, toast_red or toast_yellow). */
	private static String colouredToast(int textId) {
		// Returns null when the latest toast has no view with that id, so each assertion checks
		// the toast's colour as well as its text.
		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(textId);
		return text == null ? null : text.getText().toString();
	}

	private Activity open(Activity main, int button) throws Exception {
		click(main, button);
		return startNext(main);
	}

	private static String label(Activity main, int button) {
		return ((TextView) main.findViewById(button).findViewById(R.id.test_button_text2)).getText().toString();
	}

	private static int icon(Activity main, int button) {
		ImageView image = (ImageView) main.findViewById(button).findViewById(R.id.test_button_image);
		// Compares the drawable's resource id, which is how the lock icon is checked.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** Asserts the dialog that sends the user to the Printers screen, and follows it. */
	private void assertNoPrinterDialogOpensPrinters(Activity screen) throws Exception {
		// Pressing the positive button must open the Printers screen.
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Control_Many_Printer_Activity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startPrintOnAVjet1000SendsTheCommandAndCloses() throws Exception {
		Activity main = mainScreen(R.id.vjet1000_model, PRINTER_A);
		Activity confirm = open(main, R.id.btn_Start_Print);
		long mark = logMark("VJET-A");

		click(confirm, R.id.btn_Start_Now);

		// The Vjet1000 confirms with a plain toast; the Vjet1020 test below waits for the
		// printer's code before its blue toast.
		assertPrinterGot("VJET-A", mark, "8080 ^1R01CS1\\x0a");
		assertEquals("Start print...", ShadowToast.getTextOfLatestToast());
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void startPrintOnAVjet1020WaitsForThePrintersCodeAndShowsTheBlueToast() throws Exception {
		Activity main = mainScreen(R.id.vjet1020_model, PRINTER_A);
		Activity confirm = open(main, R.id.btn_Start_Print);
		long mark = logMark("VJET-A");

		click(confirm, R.id.btn_Start_Now);
		runUntil(confirm::isFinishing);

		assertPrinterGot("VJET-A", mark, "8080 ^1R01CS1\\x0a");
		assertEquals(confirm.getString(R.string.toast_start_print), colouredToast(R.id.textViewToastBlue));
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void startPrintOnAVjet1020NamesThePrintersFaultOrItsSilence() throws Exception {
		// Each address is paired with the R.string field name of the red toast its reply code
		// should produce.
		String[][] faults = {{"10.213.48.21", "toast_printer_error"}, {"10.213.48.22", "toast_no_cartridge"},
				{"10.213.48.23", "toast_cartridge_is_locked"}, {"10.213.48.24", "toast_unknown"},
				{"10.213.48.25", "toast_invalid_cartridge"}};
		for (String[] fault : faults) {
			Activity confirm = open(mainScreen(R.id.vjet1020_model, fault[0]), R.id.btn_Start_Print);
			click(confirm, R.id.btn_Start_Now);
			runUntil(confirm::isFinishing);
			// The string id is looked up by field name through reflection on R.string.
			int expected = R.string.class.getField(fault[1]).getInt(null);
			assertEquals(fault[0], confirm.getString(expected), colouredToast(R.id.textViewToastRed));
		}
		Activity confirm = open(mainScreen(R.id.vjet1020_model, SILENT), R.id.btn_Start_Print);
		click(confirm, R.id.btn_Start_Now);
		runUntil(confirm::isFinishing);
		assertEquals(confirm.getString(R.string.printer_not_reply), colouredToast(R.id.textViewToastYellow));
	}

	@Test
	public void startPrintWithNoPrinterChosenOffersThePrintersScreenOnBothModels() throws Exception {
		Activity confirm = open(mainScreen(R.id.vjet1000_model, null), R.id.btn_Start_Print);
		click(confirm, R.id.btn_Start_Now);
		assertNoPrinterDialogOpensPrinters(confirm);

		confirm = open(mainScreen(R.id.vjet1020_model, null), R.id.btn_Start_Print);
		click(confirm, R.id.btn_Start_Now);
		dialogOf(confirm);
		assertNoPrinterDialogOpensPrinters(confirm);
	}

	@Test
	public void stopPrintSendsEachModelsStopCommand() throws Exception {
		Activity confirm = open(mainScreen(R.id.vjet1000_model, null), R.id.btn_Stop_Print);
		click(confirm, R.id.btn_Stop_Now);
		assertNoPrinterDialogOpensPrinters(confirm);

		long mark = logMark("VJET-A");
		confirm = open(mainScreen(R.id.vjet1000_model, PRINTER_A), R.id.btn_Stop_Print);
		click(confirm, R.id.btn_Stop_Now);
		// The stop command ends in \x0a on a Vjet1000 and in \x00 on a Vjet1020, as the two
		// assertions show.
		assertPrinterGot("VJET-A", mark, "8080 ^1R01CS0\\x0a");
		assertEquals(confirm.getString(R.string.toast_stop_print), ShadowToast.getTextOfLatestToast());

		confirm = open(mainScreen(R.id.vjet1020_model, PRINTER_A), R.id.btn_Stop_Print);
		click(confirm, R.id.btn_Stop_Now);
		assertPrinterGot("VJET-A", mark, "8080 ^1R01CS0\\x00");
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void purgeWaitsForThePrintersCodeOnBothModels() throws Exception {
		// One mark covers both purges; only the first is checked in the log.
		long mark = logMark("VJET-A");
		Activity confirm = open(mainScreen(R.id.vjet1000_model, PRINTER_A), R.id.btn_Purge);
		click(confirm, R.id.btn_Purge_Now);
		runUntil(confirm::isFinishing);
		assertPrinterGot("VJET-A", mark, "8080 ^1G01CS\\x0a");
		assertEquals(confirm.getString(R.string.toast_purge_printer), colouredToast(R.id.textViewToastBlue));

		// This address reports no cartridge in the faults table above, so the purge ends in that
		// red toast.
		confirm = open(mainScreen(R.id.vjet1020_model, "10.213.48.22"), R.id.btn_Purge);
		click(confirm, R.id.btn_Purge_Now);
		runUntil(confirm::isFinishing);
		assertEquals(confirm.getString(R.string.toast_no_cartridge), colouredToast(R.id.textViewToastRed));
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void keypadLockTogglesOnAVjet1000Only() throws Exception {
		Activity main = mainScreen(R.id.vjet1000_model, null);
		click(main, R.id.btn_Lock);
		assertNoPrinterDialogOpensPrinters(main);

		main = mainScreen(R.id.vjet1000_model, PRINTER_A);
		long mark = logMark("VJET-A");

		// Each press sends the opposite lock state and swaps the button's label and icon to offer
		// the reverse.
		click(main, R.id.btn_Lock);
		assertPrinterGot("VJET-A", mark, "8080 ^1a01CS1\\x0a");
		assertEquals(main.getString(R.string.unlock_printer), label(main, R.id.btn_Lock));
		assertEquals(R.drawable.icon_unlock, icon(main, R.id.btn_Lock));

		click(main, R.id.btn_Lock);
		assertPrinterGot("VJET-A", mark, "8080 ^1a01CS0\\x0a");
		assertEquals(main.getString(R.string.lock_printer), label(main, R.id.btn_Lock));
		assertEquals(R.drawable.icon_lock, icon(main, R.id.btn_Lock));

		main = mainScreen(R.id.vjet1020_model, PRINTER_A);
		click(main, R.id.btn_Lock);
		// The Vjet1020 sends nothing and only says that it does not support locking.
		assertEquals(Global.PRIVATE_LABLE_VJET1020 + " " + main.getString(R.string.dont_support),
				ShadowToast.getTextOfLatestToast());
	}

	private String opens(Activity main, int button) {
		click(main, button);
		// Returns the class of the activity started by the click.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void mainScreenButtonsOpenTheirScreens() throws Exception {
		Activity main = mainScreen(R.id.vjet1000_model, null);
		assertEquals(R.drawable.vjet1000, shadowOf(((ImageView) main.findViewById(R.id.logo_vjet_main_interface))
				.getDrawable()).getCreatedFromResId());
		assertEquals(Messages_Setting_Activity.class.getName(), opens(main, R.id.btn_Message));
		assertEquals(Insert_Logo_Activity.class.getName(), opens(main, R.id.btn_Barcode));
		assertEquals(Control_Many_Printer_Activity.class.getName(), opens(main, R.id.btn_Printers));
		assertEquals(Setting_Application_Activity.class.getName(), opens(main, R.id.btn_Help));
		assertEquals(Send_Email_Activity.class.getName(), opens(main, R.id.btn_Contact_Us));
		click(main, R.id.btn_Our_Website);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Global.PRIVATE_WEBSITE_ADDRESS, store.getDataString());
		click(main, R.id.btn_Settings);
		// Settings on a Vjet1000 with no printer shows a dialog instead of opening a screen.
		assertEquals(main.getString(R.string.please_connect_to_printer), shadowOf(latestDialog()).getMessage().toString());
		assertEquals(Select_Model_Activity.class.getName(), opens(main, R.id.back_select_model));
		// Going back to model selection also closes the main screen.
		assertTrue(main.isFinishing());

		main = mainScreen(R.id.vjet1020_model, PRINTER_A);
		assertEquals(Message_Setting_Vjet1020.class.getName(), opens(main, R.id.btn_Message));
		assertEquals(Setting_Printer_Activity.class.getName(), opens(main, R.id.btn_Settings));
		// Back on the main screen returns to model selection.
		main.onBackPressed();
		assertEquals(Select_Model_Activity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void contactUsHandsAddressSubjectAndTextToAChooser() throws Exception {
		Activity email = open(mainScreen(R.id.vjet1000_model, null), R.id.btn_Contact_Us);
		assertEquals(Global.PRIVATE_EMAIL_SUPPORT, ((EditText) email.findViewById(R.id.to_email)).getText().toString());
		((EditText) email.findViewById(R.id.email_subject)).setText("Ink");
		((EditText) email.findViewById(R.id.email_content)).setText("Line 2 smears");

		click(email, R.id.select_application_to_send);

		Intent chooser = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, which carries the address, subject and text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Global.PRIVATE_EMAIL_SUPPORT, send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Ink", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Line 2 smears", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void modelSelectionOpensTheMainScreenWithThatModelAndAsksBeforeClosing() throws Exception {
		Activity main = mainScreen(R.id.vjet1020_model, null);
		// Choosing the Vjet1020 clears the global Vjet1000 flag.
		assertFalse(Global.isPrinters1000);
		assertEquals(R.drawable.vjet1020, shadowOf(((ImageView) main.findViewById(R.id.logo_vjet_main_interface))
				.getDrawable()).getCreatedFromResId());

		Activity select = start(Select_Model_Activity.class);
		select.onBackPressed();
		idle();
		// Back does not close model selection until the exit dialog is confirmed.
		assertFalse(select.isFinishing());
		AlertDialog ask = latestDialog();
		assertEquals(select.getString(R.string.do_you_want_to_exit), shadowOf(ask).getMessage().toString());
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertTrue(select.isFinishing());
	}
}

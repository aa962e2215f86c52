/*
 * Drives the Vjet1020 settings screen, which first asks the printer for its status behind a
 * ProgressDialog and fills each row's dialog from the reply, using the Vjet1000 test's static
 * helpers and this model's row positions. settings() waits for that progress dialog to close
 * before any row is touched, while open() returns the screen at once for the no-reply and
 * no-address cases. The status request keeps repeating on a background thread, so stopPolling runs
 * after each test. Many rows show millimetres or metres on screen but send hundredths of an inch
 * or inches per minute, and the commands only this model has end in \x00 rather than \x0a.
 */
package bridevo.com;

import static bridevo.com.PrinterSettingsVjet1000Test.config;
import static bridevo.com.PrinterSettingsVjet1000Test.message;
import static bridevo.com.PrinterSettingsVjet1000Test.pressWarning;
import static bridevo.com.PrinterSettingsVjet1000Test.row;
import static bridevo.com.PrinterSettingsVjet1000Test.text;
import static bridevo.com.PrinterSettingsVjet1000Test.toggle;
import static bridevo.com.PrinterSettingsVjet1000Test.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.TimePicker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Printer settings on a Vjet1020, each row filled from the stand-in's status reply: VJET-A's start
 * values (density 3, 300x300 dpi, sensor mode with 1 repeat, 30 m/min with encoder, even side, ink
 * 250, clock 10:30 12/12/2026, rotate auto) or VJET-C's (300x150 dpi, rotation and cartridge locked).
 */
public class PrinterSettingsVjet1020Test extends PrinterTestBase {
	/**
	 * Row positions differ from the Vjet1000 list: this model has no font, shift code, counter or
	 * advanced rows but adds cartridge, clock, units, rotate and name.
	 */
	static final int DENSITY = 0, RESOLUTION = 1, DIRECTION = 2, PRINT_MODE = 3, ROLL_OVER = 4, SPEED = 5,
			DELAY = 6, PRINT_SIDE = 7, SENSOR = 8, RANDOM_JET = 9, CARTRIDGE = 10, CLOCK = 11, UNITS = 12,
			ROTATE = 13, NAME = 14;
	/**
	 * Address whose status reply carries the other values: 300x150 dpi, and locked rotation and
	 * cartridge.
	 */
	static final String PRINTER_C = "10.213.48.31";

	private Activity open(String printer) throws Exception {
		Activity main = mainScreen(R.id.vjet1020_model, printer);
		click(main, R.id.btn_Settings);
		return startNext(main);
	}

	/** The settings screen once the printer's status reply has closed its progress dialog. */
	private Activity settings(String printer) throws Exception {
		Activity settings = open(printer);
		AlertDialog progress = latestDialog();
		// The first dialog must be the progress dialog; the assertFalse after runUntil fails the
		// test if the status reply never closes it.
		assertTrue(progress instanceof ProgressDialog);
		runUntil(() -> !progress.isShowing());
		assertFalse(progress.isShowing());
		return settings;
	}

	@After
	public void stopPolling() throws InterruptedException {
		// The screen's request thread sleeps between rounds: let it end before another screen starts.
		Global.turnOnThreadRequestStatusOfPrinter = false;
		if (Information_Printer_Request.ask_informatio_thread != null)
			Information_Printer_Request.ask_informatio_thread.join(4000);
	}

	/**
	 * Covers radio buttons, checkboxes and switches, all of which are CompoundButtons.
	 */
	private static boolean checked(AlertDialog dialog, int id) {
		return ((CompoundButton) dialog.findViewById(id)).isChecked();
	}

	@Test
	public void screenKeepsAskingThePrinterForItsStatusBehindAProgressDialog() throws Exception {
		long mark = logMark("VJET-A");
		settings(PRINTER_A);
		// The status request is 8888 ^1x01CS; after the reply, reply_array[1] holds the printer
		// name, and a fresh mark shows the request is sent again.
		assertPrinterGot("VJET-A", mark, "8888 ^1x01CS\\x0a");
		assertEquals("VJET-A", Information_Printer_Request.reply_array[1]);
		mark = logMark("VJET-A");
		assertPrinterGot("VJET-A", mark, "8888 ^1x01CS\\x0a");
	}

	@Test
	public void aSilentPrinterGetsTheDialogThatClosesTheScreenAfterAbout9Seconds() throws Exception {
		Activity settings = open(MainScreenTest.SILENT);
		// After 7.5 seconds with no reply the latest dialog is still the progress dialog, while
		// the screen's dialog already carries the cannot-get-status message; OK on the latest
		// finishes the screen.
		runFor(7500);
		assertTrue(latestDialog() instanceof ProgressDialog);
		assertEquals(settings.getString(R.string.cannot_get_status_of_machine_setting), message(dialogOf(settings)));
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void withNoPrinterAddressTheScreenSaysSoAtOnceAndCloses() throws Exception {
		Activity settings = open("");
		// With an empty address the message appears at once, without running the clock.
		assertEquals(settings.getString(R.string.cannot_get_status_of_machine_setting), message(dialogOf(settings)));
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void densityOpensOnThePrintersLevelAndSendsItStoresItAndToasts() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog density = row(settings, DENSITY);
		assertEquals("3", text(density, R.id.bold_level));
		// The reply's level 3 puts the seek bar at progress 2, the level minus one, and OK sends 3
		// back unchanged.
		assertEquals(2, ((SeekBar) density.findViewById(R.id.bold_level_bar)).getProgress());
		press(density, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1B01CS3\\x0a");
		assertEquals(settings.getString(R.string.density_level_set_to) + "3", ShadowToast.getTextOfLatestToast());
		assertEquals("3", config("density"));
	}

	@Test
	public void resolutionSendsTheCodeOfTheDpiPicked() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog resolution = row(settings, RESOLUTION);
		// The reply's 300 dpi checks item 0, sent as 5; item 2, 100 dpi, is sent as 7 and stored
		// as "100".
		assertEquals(0, resolution.getListView().getCheckedItemPosition());
		press(resolution, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1O01CS5\\x0a");

		resolution = row(settings, RESOLUTION);
		shadowOf(resolution).clickOnItem(2);
		press(resolution, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1O01CS7\\x0a");
		assertEquals(settings.getString(R.string.set_resolution) + "100 dpi", ShadowToast.getTextOfLatestToast());
		assertEquals("100", config("resolution"));
	}

	@Test
	public void printDirectionOpensOnThePrintersAndSendsThePickAtOnce() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog direction = row(settings, DIRECTION);
		int blue = settings.getColor(R.color.blue_message);
		assertEquals(blue, ((ColorDrawable) direction.findViewById(R.id.left_to_right).getBackground()).getColor());
		// The reply's direction is highlighted; clicking left-to-right invert sends 2 at once,
		// with no OK press.
		toggle(direction, R.id.left_to_right_invert);
		assertPrinterGot("VJET-A", mark, "8080 ^1V01CS2\\x0a");
		assertEquals(settings.getString(R.string.set_direction_left_to_right_invert), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void printModeSendsSensorOrContinuousInHundredthsOfAnInchAndRejectsBadOrDecimalMillimetres() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog mode = row(settings, PRINT_MODE);
		// The reply gives sensor mode with repeat 1 and a 13 mm delay; the delay is sent in
		// hundredths of an inch, so 13 mm is 51.18 and goes out as 0051, and "1#13#1" is stored.
		assertEquals("13", text(mode, R.id.delay_time_edittext));
		assertEquals("1", text(mode, R.id.repeat_time_edittext));
		press(mode, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1W01CS000100051\\x0a");
		assertEquals("1#13#1", config("print_mode"));

		mode = row(settings, PRINT_MODE);
		toggle(mode, R.id.use_sensor_checkbox);
		// 5 mm, an empty field and 12.5 are all refused with the delay warning, in either mode,
		// and nothing is sent.
		type(mode, R.id.delay_time_edittext, "5");
		mark = logMark("VJET-A");
		press(mode, DialogInterface.BUTTON_POSITIVE);
		mode = pressWarning(latestDialog(), R.string.delay_time_valid);
		type(mode, R.id.delay_time_edittext, "");
		press(mode, DialogInterface.BUTTON_POSITIVE);
		mode = pressWarning(latestDialog(), R.string.delay_time_valid);
		type(mode, R.id.delay_time_edittext, "12.5");
		press(mode, DialogInterface.BUTTON_POSITIVE);
		mode = pressWarning(latestDialog(), R.string.delay_time_valid);
		toggle(mode, R.id.use_sensor_checkbox);
		type(mode, R.id.delay_time_edittext, "12.5");
		press(mode, DialogInterface.BUTTON_POSITIVE);
		mode = pressWarning(latestDialog(), R.string.delay_time_valid);
		assertPrinterGotNothing("VJET-A", mark);

		toggle(mode, R.id.use_sensor_checkbox);
		// Continuous mode with 254 mm sends 0999 and stores "0#254#" with no repeat count.
		type(mode, R.id.delay_time_edittext, "254");
		press(mode, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1W01CS100000999\\x0a");
		assertEquals("0#254#", config("print_mode"));
	}

	@Test
	public void rollOverHourSendsTheHourAloneAndRejectsAnEmptyOne() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog roll = row(settings, ROLL_OVER);
		toggle(roll, R.id.enable_disable_roll_over_hour);
		// Enabling roll-over hides the minute field, and an empty hour still gets the
		// empty-hour-or-minute warning.
		assertEquals(View.INVISIBLE, roll.findViewById(R.id.minute_to_roll).getVisibility());
		press(roll, DialogInterface.BUTTON_POSITIVE);
		roll = pressWarning(latestDialog(), R.string.hour_or_minute_is_empty);
		assertPrinterGotNothing("VJET-A", mark);

		toggle(roll, R.id.enable_disable_roll_over_hour);
		type(roll, R.id.hour_to_roll, "7");
		press(roll, DialogInterface.BUTTON_POSITIVE);
		// Hour 7 alone is sent, toasted and stored with minute 00.
		assertPrinterGot("VJET-A", mark, "8080 ^1T01CS10700\\x0a");
		assertEquals(settings.getString(R.string.set_roll_over_hour_to) + "07:00", ShadowToast.getTextOfLatestToast());
		assertEquals("1#07#00", config("roll_over_hour"));
	}

	@Test
	public void printSpeedSendsTheSpeedShownInInchesWithTheEncoderFlag() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog speed = row(settings, SPEED);
		assertEquals("30", text(speed, R.id.print_speed_vjet1020_label));
		assertEquals("(m/min)", text(speed, R.id.print_speed_unit_label));
		// The reply gives 30 m/min with the encoder on; the speed is sent in inches per minute, 30
		// / 0.0254 = 1181, after the encoder flag 1, and "1#300" is stored.
		assertTrue(checked(speed, R.id.encoder_switch_btn_vjet1020));
		press(speed, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1S01CS101181\\x0a");
		assertEquals("1#300", config("print_speed"));

		speed = row(settings, SPEED);
		toggle(speed, R.id.encoder_switch_btn_vjet1020);
		// Turning the encoder off changes only the leading flag to 0.
		press(speed, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1S01CS001181\\x0a");
	}

	@Test
	public void delayOpensInMillimetresSendsHundredthsOfAnInchAndRejectsOutOfRangeOrDecimals() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog delay = row(settings, DELAY);
		// The reply's delays show as 38 and 51 mm; sent in hundredths of an inch they are 149.6
		// and 200.8, which go out as 00149 and 00200.
		assertEquals("38", text(delay, R.id.date_format_edittext));
		assertEquals("51", text(delay, R.id.delay_after));
		press(delay, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1D01CS0014900200\\x0a");
		assertEquals("38#51", config("print_delay"));

		delay = row(settings, DELAY);
		// A before delay of 5 mm or a decimal 12.5 gets the before-and-after warning and nothing
		// is sent.
		type(delay, R.id.date_format_edittext, "5");
		mark = logMark("VJET-A");
		press(delay, DialogInterface.BUTTON_POSITIVE);
		delay = pressWarning(latestDialog(), R.string.delay_before_print_and_after_print);
		type(delay, R.id.date_format_edittext, "12.5");
		press(delay, DialogInterface.BUTTON_POSITIVE);
		pressWarning(latestDialog(), R.string.delay_before_print_and_after_print);
		assertPrinterGotNothing("VJET-A", mark);
	}

	@Test
	public void printSideSendsEvenOddOrAutoChangeAndRejectsAZeroCount() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		press(row(settings, PRINT_SIDE), DialogInterface.BUTTON_POSITIVE);
		// Even side sends 0000000, odd 0100000, and auto-change with a count of 250 sends 1000250
		// and stores "1#0#250".
		assertPrinterGot("VJET-A", mark, "8080 ^1Q01CS0000000\\x0a");
		assertEquals("0#0#0", config("print_mode"));

		AlertDialog side = row(settings, PRINT_SIDE);
		toggle(side, R.id.use_odd_side);
		press(side, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1Q01CS0100000\\x0a");

		side = row(settings, PRINT_SIDE);
		toggle(side, R.id.print_side_mode_checkbox);
		// Ticking auto-change enables the count field.
		assertTrue(side.findViewById(R.id.auto_change_value_edittext).isEnabled());
		type(side, R.id.auto_change_value_edittext, "250");
		press(side, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1Q01CS1000250\\x0a");
		assertEquals("1#0#250", config("print_mode"));

		side = row(settings, PRINT_SIDE);
		toggle(side, R.id.print_side_mode_checkbox);
		// A count of 0 is refused with the auto-change warning, and nothing is sent.
		type(side, R.id.auto_change_value_edittext, "0");
		mark = logMark("VJET-A");
		press(side, DialogInterface.BUTTON_POSITIVE);
		pressWarning(latestDialog(), R.string.print_side_auto_change_value);
		assertPrinterGotNothing("VJET-A", mark);
	}

	@Test
	public void sensorOpensOnThePrintersAndSendsIt() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog sensor = row(settings, SENSOR);
		// The internal sensor is checked from the reply and sent as 0, with a literal toast text.
		assertTrue(checked(sensor, R.id.internal));
		press(sensor, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1H01CS0\\x0a");
		assertEquals("Select internal sensor", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void randomJetDisablesOrSendsItsSecondsAndRejectsOutOfRange() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog jet = row(settings, RANDOM_JET);
		// The reply has random jet off, so OK sends 0000 and stores "0".
		assertFalse(checked(jet, R.id.enable_ramdom_firing));
		press(jet, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1P01CS0000\\x0a");
		assertEquals(settings.getString(R.string.set_random_jet_disable), ShadowToast.getTextOfLatestToast());
		assertEquals("0", config("random_jet"));

		jet = row(settings, RANDOM_JET);
		toggle(jet, R.id.enable_ramdom_firing);
		// 40000 seconds is refused through an information dialog whose OK returns to the random
		// jet dialog.
		type(jet, R.id.delay_ramdom_firing_input, "40000");
		mark = logMark("VJET-A");
		press(jet, DialogInterface.BUTTON_POSITIVE);
		assertEquals(settings.getString(R.string.information), shadowOf(latestDialog()).getTitle().toString());
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertPrinterGotNothing("VJET-A", mark);

		jet = latestDialog();
		toggle(jet, R.id.enable_ramdom_firing);
		type(jet, R.id.delay_ramdom_firing_input, "120");
		press(jet, DialogInterface.BUTTON_POSITIVE);
		// 120 seconds is sent as the flag 1 and 00120, and "120" is stored.
		assertPrinterGot("VJET-A", mark, "8080 ^1P01CS100120\\x0a");
		assertEquals("120", config("random_jet"));
	}

	@Test
	public void cartridgeSendsTheInkLevelAndRejectsMoreThan400OrALoneDecimalPoint() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog cartridge = row(settings, CARTRIDGE);
		assertEquals("250", text(cartridge, R.id.ink_level_edt));
		// Ink level 250 and BLACK come from the reply; OK sends the level unchanged.
		assertEquals("BLACK", text(cartridge, R.id.ink_type_txt));
		press(cartridge, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1i01CS2500000\\x00");

		cartridge = row(settings, CARTRIDGE);
		// 401 gets the 400 ml maximum warning, and a lone "." gets the please-input warning;
		// neither sends anything.
		type(cartridge, R.id.ink_level_edt, "401");
		mark = logMark("VJET-A");
		press(cartridge, DialogInterface.BUTTON_POSITIVE);
		cartridge = pressWarning(latestDialog(), R.string.cartridge_maximum_value_400_ml);
		type(cartridge, R.id.ink_level_edt, ".");
		press(cartridge, DialogInterface.BUTTON_POSITIVE);
		pressWarning(latestDialog(), R.string.cartridge_please_input_the_data);
		assertPrinterGotNothing("VJET-A", mark);
	}

	@Test
	public void dialogsOpenOnThePrintersOtherValuesAndSendThemUntouched() throws Exception {
		Activity settings = settings(PRINTER_C);
		long mark = logMark("VJET-C");
		AlertDialog resolution = row(settings, RESOLUTION);
		// This printer's reply checks item 1, sent as 6.
		assertEquals(1, resolution.getListView().getCheckedItemPosition());
		press(resolution, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-C", mark, "8080 ^1O01CS6\\x0a");

		AlertDialog rotate = row(settings, ROTATE);
		// The reply locks rotation, so lock is checked and sent as 6.
		assertTrue(checked(rotate, R.id.lock_rotate_radio));
		press(rotate, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-C", mark, "8080 ^1e01CS6\\x00");

		AlertDialog cartridge = row(settings, CARTRIDGE);
		// With the cartridge locked, the level field cannot take focus, only an OK button shows,
		// and OK sends nothing.
		assertFalse(cartridge.findViewById(R.id.ink_level_edt).isFocusable());
		assertEquals(settings.getString(R.string.ok), cartridge.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals(View.GONE, cartridge.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		mark = logMark("VJET-C");
		press(cartridge, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGotNothing("VJET-C", mark);
	}

	@Test
	public void systemClockPausesPollingAndSendsTheClockShown() throws Exception {
		Activity settings = settings(PRINTER_A);
		AlertDialog clock = row(settings, CLOCK);
		TimePicker time = (TimePicker) clock.findViewById(R.id.system_time_picker);
		DatePicker date = (DatePicker) clock.findViewById(R.id.system_date_picker);
		assertEquals(10, (int) time.getCurrentHour());
		assertEquals(30, (int) time.getCurrentMinute());
		assertEquals(12, date.getDayOfMonth());
		// The reply's date is 12/12/2026; DatePicker months count from zero, so December reads 11.
		assertEquals(11, date.getMonth());
		assertEquals(2026, date.getYear());
		runFor(1600);
		long mark = logMark("VJET-A");
		// While the clock dialog is open, no status request appears in a 1.6 second window after
		// the first 1.6 seconds.
		runFor(1600);
		assertFalse(logSince("VJET-A", mark).contains("8888 "));

		time.setCurrentHour(9);
		press(clock, DialogInterface.BUTTON_POSITIVE);
		// Hour 9 goes out as hour, minute, seconds 00, day, month and year: 09 30 00 12 12 2026;
		// polling then resumes.
		assertPrinterGot("VJET-A", mark, "8080 ^1l01CS09300012122026\\x00");
		assertPrinterGot("VJET-A", mark, "8888 ^1x01CS\\x0a");
	}

	@Test
	public void systemClockClosedWithBackAsksThePrinterAgain() throws Exception {
		Activity settings = settings(PRINTER_A);
		AlertDialog clock = row(settings, CLOCK);
		runFor(1600);
		long mark = logMark("VJET-A");
		// Closing the clock dialog with Back also restarts the status requests.
		clock.onBackPressed();
		idle();
		assertPrinterGot("VJET-A", mark, "8888 ^1x01CS\\x0a");
	}

	@Test
	public void measurementUnitsSendTheUnitShownOrPicked() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog units = row(settings, UNITS);
		// The reply picks unit 0; OK sends 0, and item 1 sends 1.
		assertEquals(0, units.getListView().getCheckedItemPosition());
		press(units, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1f01CS0\\x00");

		units = row(settings, UNITS);
		shadowOf(units).clickOnItem(1);
		press(units, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1f01CS1\\x00");
	}

	@Test
	public void rotateSendsAutoLockOrTheAngleChosenAndShown() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog rotate = row(settings, ROTATE);
		// The reply's auto rotation is checked and sent as 5; choosing the third other angle sends
		// 3.
		assertTrue(checked(rotate, R.id.auto_radio));
		press(rotate, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1e01CS5\\x00");

		rotate = row(settings, ROTATE);
		toggle(rotate, R.id.other_rotate_radio);
		toggle(rotate, R.id.others_3);
		press(rotate, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1e01CS3\\x00");

		rotate = row(settings, ROTATE);
		toggle(rotate, R.id.other_rotate_radio);
		toggle(rotate, R.id.others_4);
		// After the fourth angle is picked, going to auto and back to other keeps 4.
		toggle(rotate, R.id.auto_radio);
		toggle(rotate, R.id.other_rotate_radio);
		press(rotate, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1e01CS4\\x00");
	}

	@Test
	public void printerNameSendsTheNameThenClosesTheScreenAndRefusesAnEmptyOne() throws Exception {
		// The flag is static, so it is cleared first to show that this test sets it.
		Global.has_changed_coder_name = false;
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog name = row(settings, NAME);
		assertEquals("VJET-A", text(name, R.id.coder_name_edt));
		type(name, R.id.coder_name_edt, "");
		press(name, DialogInterface.BUTTON_POSITIVE);
		// An empty name gets the empty-name dialog; its negative button returns to the name
		// dialog, and nothing is sent.
		assertEquals(settings.getString(R.string.coder_name_empty), message(latestDialog()));
		press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertPrinterGotNothing("VJET-A", mark);

		name = latestDialog();
		type(name, R.id.coder_name_edt, "LINE-2");
		press(name, DialogInterface.BUTTON_POSITIVE);
		// The new name is sent as typed, then a please-reset dialog appears whose negative button
		// sets has_changed_coder_name and finishes the screen.
		assertPrinterGot("VJET-A", mark, "8080 ^1n01CSLINE-2\\x00");
		assertEquals(settings.getString(R.string.please_reset_the_machine), message(latestDialog()));
		press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(Global.has_changed_coder_name);
		assertTrue(settings.isFinishing());
	}
}

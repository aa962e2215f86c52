/*
 * Drives the Vjet1000 printer settings screen under Robolectric and checks what the printer VJET-A
 * receives, the latest toast and what is stored in Global.appConfigPref or static fields. Each
 * test opens the main screen for the Vjet1000 model and a printer address, presses Settings,
 * clicks one list row by its position constant and works the AlertDialog that opens. Validation
 * tests chain dialogs: pressing OK on a warning reopens the editing dialog, and the test keeps
 * editing that reopened dialog. The package-visible static helpers are also imported by the
 * Vjet1020 test, so changing their behaviour affects both files.
 */
package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Printer settings on a Vjet1000, each row against the stand-in printer VJET-A. */
public class PrinterSettingsVjet1000Test extends PrinterTestBase {
	/**
	 * Positions of the rows in lv_Printer_Settings on this model; row() clicks by these numbers,
	 * so a change to the list order must be mirrored here or every dialog test opens the wrong
	 * row.
	 */
	static final int DENSITY = 0, RESOLUTION = 1, DIRECTION = 2, PRINT_MODE = 3, FONT = 4, SHIFT_CODE = 5,
			ROLL_OVER = 6, COUNTER = 7, SPEED = 8, DELAY = 9, PRINT_SIDE = 10, SENSOR = 11, RANDOM_JET = 12,
			ADVANCED = 13;

	/**
	 * Uses the Vjet1000 model button on the main screen; an empty printer string gives the
	 * no-printer path checked by the last test.
	 */
	private Activity settings(String printer) throws Exception {
		Activity main = mainScreen(R.id.vjet1000_model, printer);
		click(main, R.id.btn_Settings);
		return startNext(main);
	}

	/**
	 * Passes the position as both position and id with a null view, so the screen's item listener
	 * must work from the position alone; idle() lets the dialog show before the latest one is
	 * returned.
	 */
	static AlertDialog row(Activity settings, int position) {
		((ListView) settings.findViewById(R.id.lv_Printer_Settings)).performItemClick(null, position, position);
		idle();
		return latestDialog();
	}

	/**
	 * setText runs text listeners at once, which is why the roll-over test can check the toast and
	 * the cleared field right after typing, with no idle().
	 */
	static void type(AlertDialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/**
	 * Works for labels and edit fields alike, since EditText is a TextView.
	 */
	static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Used for radio buttons, checkboxes and plus buttons as well as switches; idle() lets any
	 * send, toast or dialog the click posts finish before the test checks it.
	 */
	static void toggle(AlertDialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	/**
	 * Returns null when the key was never stored, so a missing write fails the equality checks
	 * instead of matching a default.
	 */
	static String config(String key) {
		return Global.appConfigPref.getString(key, null);
	}

	/**
	 * The message is read through the Robolectric shadow, as AlertDialog itself exposes no getter
	 * for it.
	 */
	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Presses OK on the warning and returns the dialog it reopens. */
	static AlertDialog pressWarning(AlertDialog warning, int text) {
		// Checking the message first makes a wrong warning fail here, not later on a confusing
		// printer or toast mismatch.
		assertEquals(warning.getContext().getString(text), message(warning));
		press(warning, DialogInterface.BUTTON_POSITIVE);
		// After OK the screen shows the editing dialog again, which is now the latest dialog the
		// caller keeps using.
		return latestDialog();
	}

	@Test
	public void densitySendsTheLevelShownStoresItAndToasts() throws Exception {
		Activity settings = settings(PRINTER_A);
		// The mark is taken before the row is opened, so the later printer check is made against
		// this point.
		long mark = logMark("VJET-A");
		AlertDialog density = row(settings, DENSITY);
		((SeekBar) density.findViewById(R.id.bold_level_bar)).setProgress(2);
		// The label shows the seek bar progress plus one: progress 2 gives level 3, and 3 is what
		// the command, the stored "density" value and bold_status all carry.
		assertEquals("3", text(density, R.id.bold_level));

		press(density, DialogInterface.BUTTON_POSITIVE);

		assertPrinterGot("VJET-A", mark, "8080 ^1B01CS3\\x0a");
		assertEquals(settings.getString(R.string.density_level_set_to) + "3", ShadowToast.getTextOfLatestToast());
		assertEquals("3", config("density"));
		assertEquals(3, Mylan_Main_Activity.bold_status);
	}

	@Test
	public void resolutionSendsTheDpiOverTenAndReopensOnIt() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog resolution = row(settings, RESOLUTION);
		// Item 1 is 150 dpi; the command carries the dpi divided by ten, so 150 becomes 15.
		shadowOf(resolution).clickOnItem(1);
		press(resolution, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1O01CS15\\x0a");
		assertEquals(settings.getString(R.string.set_resolution) + "150 " + settings.getString(R.string.done),
				ShadowToast.getTextOfLatestToast());

		// Reopening the row must check the choice made before, and OK with no change sends the
		// same 15 again.
		resolution = row(settings, RESOLUTION);
		assertEquals(1, resolution.getListView().getCheckedItemPosition());
		mark = logMark("VJET-A");
		press(resolution, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1O01CS15\\x0a");
	}

	@Test
	public void printDirectionHighlightsAndSendsThePickAtOnce() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog direction = row(settings, DIRECTION);
		int blue = settings.getColor(R.color.blue_message);
		// The row opens with left-to-right highlighted in the blue message colour.
		assertEquals(blue, ((ColorDrawable) direction.findViewById(R.id.left_to_right).getBackground()).getColor());

		// A direction click alone sends the command, with no OK press; right-to-left is sent as 1
		// and takes the highlight.
		toggle(direction, R.id.right_to_left);

		assertEquals(blue, ((ColorDrawable) direction.findViewById(R.id.right_to_left).getBackground()).getColor());
		assertPrinterGot("VJET-A", mark, "8080 ^1V01CS1\\x0a");
		assertEquals(settings.getString(R.string.set_direction_right_to_left), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void printModeSendsContinuousOrSensorAsTheDialogShowsIt() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog mode = row(settings, PRINT_MODE);
		// The dialog opens in continuous mode with a 50 mm delay, and OK sends that state
		// unchanged.
		assertEquals(settings.getString(R.string.delay_time) + "50 mm", text(mode, R.id.delay_time_continuousMode_label));
		press(mode, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1W01CS11050\\x0a");
		assertEquals(settings.getString(R.string.print_mode_continuous), ShadowToast.getTextOfLatestToast());

		mode = row(settings, PRINT_MODE);
		// Switching to sensor mode with repeat progress 2 and delay progress 15 is sent as 02015;
		// the rounds run on dialogs reopened from the state the previous send left, so their order
		// matters.
		toggle(mode, R.id.select_print_mode);
		((SeekBar) mode.findViewById(R.id.repeat_times_bar)).setProgress(2);
		((SeekBar) mode.findViewById(R.id.seek_bar_delayTime_contMode)).setProgress(15);
		press(mode, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1W01CS02015\\x0a");
		assertEquals(settings.getString(R.string.print_mode_sensor), ShadowToast.getTextOfLatestToast());

		mode = row(settings, PRINT_MODE);
		toggle(mode, R.id.select_print_mode);
		press(mode, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1W01CS00001\\x0a");
	}

	@Test
	public void fontSendsTheBigOrSmallFont() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog font = row(settings, FONT);
		// Only a dialog with big font toggled sends 1; reopening and pressing OK without the
		// toggle sends 0 and clears use_big_font, so the dialog does not open on the big font.
		toggle(font, R.id.use_big_font);
		press(font, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1U01CS1\\x0a");
		assertEquals(settings.getString(R.string.select_the_big_font), ShadowToast.getTextOfLatestToast());
		assertTrue(Setting_Printer_Activity.use_big_font);

		press(row(settings, FONT), DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1U01CS0\\x0a");
		assertFalse(Setting_Printer_Activity.use_big_font);
	}

	@Test
	public void shiftCodeRowOpensTheShiftCodeScreen() throws Exception {
		// This row opens no dialog: it starts Shift_Code_Activity, which Robolectric records as
		// the next started activity.
		Activity settings = settings(PRINTER_A);
		((ListView) settings.findViewById(R.id.lv_Printer_Settings)).performItemClick(null, SHIFT_CODE, SHIFT_CODE);
		assertEquals(Shift_Code_Activity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rollOverHourSendsHourAndMinuteOrDisablesAndRejectsBadTimes() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog roll = row(settings, ROLL_OVER);
		// The row opens disabled; OK sends 00000 and stores "0#00#00".
		press(roll, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1T01CS00000\\x0a");
		assertEquals(settings.getString(R.string.disable_roll_over_hour), ShadowToast.getTextOfLatestToast());
		assertEquals("0#00#00", config("roll_over_hour"));

		roll = row(settings, ROLL_OVER);
		toggle(roll, R.id.enable_disable_roll_over_hour);
		// Hour 24 is refused as it is typed: a toast appears and the field is cleared before OK is
		// ever pressed.
		type(roll, R.id.hour_to_roll, "24");
		assertEquals(settings.getString(R.string.hour_is_bigger_than_23), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(roll, R.id.hour_to_roll));
		type(roll, R.id.hour_to_roll, "7");
		// An empty minute makes OK show the empty-hour-or-minute warning and send nothing;
		// pressWarning hands back the reopened roll-over dialog.
		type(roll, R.id.minute_to_roll, "");
		mark = logMark("VJET-A");
		press(roll, DialogInterface.BUTTON_POSITIVE);
		roll = pressWarning(latestDialog(), R.string.hour_or_minute_is_empty);
		assertPrinterGotNothing("VJET-A", mark);

		// The reopened dialog has its switch pressed again before the new hour and minute are
		// typed.
		toggle(roll, R.id.enable_disable_roll_over_hour);
		type(roll, R.id.hour_to_roll, "7");
		type(roll, R.id.minute_to_roll, "5");
		press(roll, DialogInterface.BUTTON_POSITIVE);
		// Hour 7 and minute 5 are zero-padded to 07 and 05 in the command, the toast and the
		// stored "1#07#05".
		assertPrinterGot("VJET-A", mark, "8080 ^1T01CS10705\\x0a");
		assertEquals(settings.getString(R.string.set_roll_over_hour_to) + "07:05", ShadowToast.getTextOfLatestToast());
		assertEquals("1#07#05", config("roll_over_hour"));
		// Reopening the row shows the stored minute in its padded form.
		assertEquals("05", text(row(settings, ROLL_OVER), R.id.minute_to_roll));
	}

	/** Runs the counter's three dialogs up to the start and reset points. */
	private AlertDialog counter(Activity settings, int direction, boolean fillZero, String step) {
		AlertDialog dialog = row(settings, COUNTER);
		toggle(dialog, direction);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog = latestDialog();
		if (fillZero)
			toggle(dialog, R.id.fill_zero);
		type(dialog, R.id.count_step, step);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		return latestDialog();
	}

	/**
	 * Returns whatever dialog follows OK, either a warning or nothing new after a send, so callers
	 * decide what to check.
	 */
	private static AlertDialog points(AlertDialog dialog, String start, String reset) {
		type(dialog, R.id.start_point, start);
		type(dialog, R.id.reset_point, reset);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		return latestDialog();
	}

	@Test
	public void counterSendsDirectionFillZeroStepStartAndReset() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		points(counter(settings, R.id.up, true, "5"), "2", "10");
		// The command packs direction, fill-zero, a three-digit step and ten-digit start and
		// reset: up is 0, fill-zero is 1, step 5 is 005, start 2 is 0000000002 and reset 10 is
		// 0000000010.
		assertPrinterGot("VJET-A", mark, "8080 ^1C01CS0100500000000020000000010\\x0a");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(settings.getString(R.string.number) + "Up"));
	}

	@Test
	public void counterAsksAgainAfterAnEmptyStepOrOneOver250AndSendsOneFillZeroDigit() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		// A step of 251 gets the step warning, an empty step gets the same warning, and 12 is
		// accepted; down with no fill-zero then sends 1, 0 and 012.
		AlertDialog step = pressWarning(counter(settings, R.id.down, false, "251"),
				R.string.the_count_step_number_must_little_than_250);
		type(step, R.id.count_step, "");
		press(step, DialogInterface.BUTTON_POSITIVE);
		step = pressWarning(latestDialog(), R.string.the_count_step_number_must_little_than_250);
		type(step, R.id.count_step, "12");
		press(step, DialogInterface.BUTTON_POSITIVE);
		// Counting down, a start of 10 above a reset of 2 is valid.
		points(latestDialog(), "10", "2");
		assertPrinterGot("VJET-A", mark, "8080 ^1C01CS1001200000000100000000002\\x0a");
	}

	@Test
	public void counterRejectsPointsAgainstTheDirectionEqualOutOfRangeOrEmpty() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog dialog = counter(settings, R.id.up, false, "1");
		// Counting up, a start above the reset or equal to it is refused, a reset of 4200000001 is
		// out of range, and an empty start gets the range warning.
		dialog = pressWarning(points(dialog, "10", "2"), R.string.invalid_up_case_down_case);
		dialog = pressWarning(points(dialog, "10", "10"), R.string.invalid_up_case_down_case);
		dialog = pressWarning(points(dialog, "10", "4200000001"), R.string.start_point_and_reset_point_0_4billion);
		pressWarning(points(dialog, "", "10"), R.string.start_point_and_reset_point_0_4billion);
		dialog = counter(settings, R.id.down, false, "1");
		// Counting down refuses a start below the reset; across all these cases nothing reaches
		// the printer.
		pressWarning(points(dialog, "2", "10"), R.string.invalid_up_case_down_case);
		assertPrinterGotNothing("VJET-A", mark);
	}

	@Test
	public void printSpeedSendsTheSpeedShownAfterAStep() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog speed = row(settings, SPEED);
		// One press of the plus button from the opening speed shows 5.5.
		toggle(speed, R.id.plus_btn_vjet1020);
		assertEquals("5.5", text(speed, R.id.print_speed_vjet1020_label));
		press(speed, DialogInterface.BUTTON_POSITIVE);
		// The speed is sent without its decimal point and padded to three digits, so 5.5 becomes
		// 055; the toast text is a literal, not a resource.
		assertPrinterGot("VJET-A", mark, "8080 ^1S01CS055\\x0a");
		assertEquals("Print speed has been set : 5.5 ( m / min )", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void delaySendsBeforeAndAfterInMillimetresAndRejectsOutOfRangeOrDecimals() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog delay = row(settings, DELAY);
		type(delay, R.id.date_format_edittext, "25");
		type(delay, R.id.delay_after, "40");
		// The pair 25 before and 40 after is refused with the delay warning, as is a decimal 2.5,
		// and nothing is sent.
		press(delay, DialogInterface.BUTTON_POSITIVE);
		delay = pressWarning(latestDialog(), R.string.print_delay_before_5_500_mm);
		type(delay, R.id.date_format_edittext, "2.5");
		type(delay, R.id.delay_after, "100");
		press(delay, DialogInterface.BUTTON_POSITIVE);
		delay = pressWarning(latestDialog(), R.string.print_delay_before_5_500_mm);
		assertPrinterGotNothing("VJET-A", mark);

		type(delay, R.id.date_format_edittext, "25");
		type(delay, R.id.delay_after, "100");
		press(delay, DialogInterface.BUTTON_POSITIVE);
		// Once accepted, before and after are sent as five-digit fields, so 25 and 100 become
		// 00025 and 00100.
		assertPrinterGot("VJET-A", mark, "8080 ^1D01CS0002500100\\x0a");
		assertEquals(settings.getString(R.string.print_delay_has_been_set) + "25 - 100", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void printSideSendsEvenOrOddKeepsItAndStaysOnAFixedSide() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		press(row(settings, PRINT_SIDE), DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1Q01CS0\\x0a");
		// The print side is stored under the "print_mode" key: even side stores "0#0#0", odd side
		// "0#1#0".
		assertEquals("0#0#0", config("print_mode"));

		AlertDialog side = row(settings, PRINT_SIDE);
		toggle(side, R.id.use_odd_side);
		press(side, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1Q01CS1\\x0a");
		assertEquals("0#1#0", config("print_mode"));

		side = row(settings, PRINT_SIDE);
		// The reopened dialog is back on the even side even after odd was sent.
		assertFalse(((CheckBox) side.findViewById(R.id.use_odd_side)).isChecked());
		toggle(side, R.id.print_side_mode_checkbox);
		assertTrue(((CheckBox) side.findViewById(R.id.print_side_mode_checkbox)).isChecked());
		// The auto-change checkbox still becomes checked, but the toast says this model lacks the
		// feature, naming the private label constant.
		assertEquals(Global.PRIVATE_LABLE_VJET1000 + " don't support this feature", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sensorSendsTheChosenSensor() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog sensor = row(settings, SENSOR);
		// Choosing the external sensor sends 1, with a literal toast text.
		toggle(sensor, R.id.external);
		press(sensor, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1H01CS1\\x0a");
		assertEquals("Select external sensor", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void randomJetSendsItsMinutesOrDisablesAndRejectsOutOfRange() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		AlertDialog jet = row(settings, RANDOM_JET);
		type(jet, R.id.delay_ramdom_firing_input, "5");
		press(jet, DialogInterface.BUTTON_POSITIVE);
		// A random jet of 5 minutes sends 1005 and stores "5", which the reopened dialog shows
		// again.
		assertPrinterGot("VJET-A", mark, "8080 ^1P01CS1005\\x0a");
		assertEquals(settings.getString(R.string.set_random_jet_enable) + "5", ShadowToast.getTextOfLatestToast());
		assertEquals("5", config("random_jet"));

		jet = row(settings, RANDOM_JET);
		assertEquals("5", text(jet, R.id.delay_ramdom_firing_input));
		// 241 is out of range; OK brings up a dialog titled with the information string, and its
		// OK returns to the random jet dialog with nothing sent.
		type(jet, R.id.delay_ramdom_firing_input, "241");
		mark = logMark("VJET-A");
		press(jet, DialogInterface.BUTTON_POSITIVE);
		assertEquals(settings.getString(R.string.information), shadowOf(latestDialog()).getTitle().toString());
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertPrinterGotNothing("VJET-A", mark);

		jet = latestDialog();
		// Switching random jet off sends 0000 and stores "0".
		toggle(jet, R.id.enable_ramdom_firing);
		press(jet, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1P01CS0000\\x0a");
		assertEquals(settings.getString(R.string.set_random_jet_disable), ShadowToast.getTextOfLatestToast());
		assertEquals("0", config("random_jet"));
	}

	/** Opens the advanced setting's voltage or pulse dialog and steps it up with its plus button. */
	private AlertDialog stepUp(Activity settings, int button, int label, int steps, float first) {
		toggle(row(settings, ADVANCED), button);
		AlertDialog dialog = latestDialog();
		for (int i = 1; i <= steps; i++) {
			toggle(dialog, R.id.plus_btn_vjet1020);
			assertEquals("step " + i, String.valueOf((first + 2 * i) / 10.0F), text(dialog, label));
		}
		return dialog;
	}

	@Test
	public void firingVoltageShowsAndSendsEachStepUpTo12_2AndReopensAt7_0() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		// 26 steps from 7.0 reach 12.2, sent in tenths as 122; the last stepUp shows the reopened
		// dialog starts at 7.0 again and steps to 7.2.
		AlertDialog voltage = stepUp(settings, R.id.firing_voltage, R.id.firing_voltage_level, 26, 70);
		press(voltage, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1K01CS1122\\x0a");
		assertEquals(settings.getString(R.string.set_firing_voltage_done_to) + "12.2 (V)", ShadowToast.getTextOfLatestToast());
		stepUp(settings, R.id.firing_voltage, R.id.firing_voltage_level, 1, 70);
	}

	@Test
	public void firePulseWidthShowsAndSendsEachStepUpTo3_1AndReopensAt1_5() throws Exception {
		Activity settings = settings(PRINTER_A);
		long mark = logMark("VJET-A");
		// 8 steps from 1.5 reach 3.1, sent as 031 after the ink type is toggled; reopening starts
		// at 1.5 again.
		AlertDialog pulse = stepUp(settings, R.id.fire_pulse_width, R.id.fire_pulse_width_value, 8, 15);
		toggle(pulse, R.id.select_type_of_ink);
		press(pulse, DialogInterface.BUTTON_POSITIVE);
		assertPrinterGot("VJET-A", mark, "8080 ^1N01CS031\\x0a");
		assertEquals(settings.getString(R.string.set_fire_pulse_width_done_to) + "3.1 (us)", ShadowToast.getTextOfLatestToast());
		stepUp(settings, R.id.fire_pulse_width, R.id.fire_pulse_width_value, 1, 15);
	}

	@Test
	public void withNoPrinterEachRowOffersThePrintersScreen() throws Exception {
		// With no printer address, OK on each listed row shows a dialog titled
		// no-printer-connected whose OK starts Control_Many_Printer_Activity.
		// getNextStartedActivity takes each intent off the queue, so every pass checks its own
		// start.
		Activity settings = settings("");
		for (int position : new int[] {DENSITY, RESOLUTION, PRINT_MODE, FONT, ROLL_OVER, SPEED, SENSOR}) {
			press(row(settings, position), DialogInterface.BUTTON_POSITIVE);
			AlertDialog warning = latestDialog();
			assertTrue("row " + position, shadowOf(warning).getTitle().toString()
					.startsWith(settings.getString(R.string.no_printer_connected)));
			press(warning, DialogInterface.BUTTON_POSITIVE);
			assertEquals(Control_Many_Printer_Activity.class.getName(),
					shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}
}

/*
 * Drives the Vjet1000 shift-code screen, reached through the printer settings, and checks what
 * printer VJET-A logs or what the fields read back. Each test opens the screen with shiftCodes,
 * fills the five code, hour and minute slots with fill, and presses a button. Log checks only
 * cover what arrives after a mark taken before the press. The settings activity is kept in a
 * field, so later shiftCodes calls start from it instead of the main screen.
 */
package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ShiftCodeVjet1000Test extends PrinterTestBase {
	/**
	 * Row i holds the code, hour and minute field ids of slot i+1, in the order fill writes them.
	 */
	private static final int[][] SLOTS = {
			{R.id.code_1, R.id.time_code_1_hour, R.id.time_code_1_min},
			{R.id.code_2, R.id.time_code_2_hour, R.id.time_code_2_min},
			{R.id.code_3, R.id.time_code_3_hour, R.id.time_code_3_min},
			{R.id.code_4, R.id.time_code_4_hour, R.id.time_code_4_min},
			{R.id.code_5, R.id.time_code_5_hour, R.id.time_code_5_min}};

	private Activity settings;

	/** Printer settings → Shift code, from the Vjet1000 main screen. */
	private Activity shiftCodes() throws Exception {
		// The main screen is walked only once per test instance; the remember/load test reopens
		// the shift-code screen from the same settings activity.
		if (settings == null) {
			Activity main = mainScreen(R.id.vjet1000_model, PRINTER_A);
			click(main, R.id.btn_Settings);
			settings = startNext(main);
		}
		((ListView) settings.findViewById(R.id.lv_Printer_Settings)).performItemClick(null, 5, 5);
		idle();
		return startNext(settings);
	}

	/** Fills the five slots, each "code hour minute" or "" for an empty slot. */
	private static void fill(Activity screen, String... slots) {
		for (int i = 0; i < 5; i++) {
			// Two spaces are appended and the split uses limit -1 so trailing empties survive: ""
			// becomes "  " and then ["", "", ""], while "A 6 5" gives A, 6, 5 plus extra pieces
			// that are ignored.
			String[] values = (slots[i] + "  ").split(" ", -1);
			for (int k = 0; k < 3; k++)
				((EditText) screen.findViewById(SLOTS[i][k])).setText(values[k]);
		}
	}

	private static String field(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aGoodSetGoesOutInTimeOrderWithItsCount() throws Exception {
		Activity screen = shiftCodes();
		fill(screen, "B 14 30", "", "A 6 5", "", "C 22 0");
		long mark = logMark("VJET-A");

		click(screen, R.id.set_shift_code);

		// The codes go out sorted by time (A 06:05, B 14:30, C 22:00) with two-digit hours and
		// minutes, then `2359 for each of the two empty slots, then 3, the number of codes.
		assertPrinterGot("VJET-A", mark, "8080 ^1J01CSA0605B1430C2200`2359`23593\\x0a");
	}

	@Test
	public void anHourOver23AMinuteOver59OrACodeUsedTwiceIsRefusedWithItsWarningWhileEmptySlotsAreNoDuplicates() throws Exception {
		Activity screen = shiftCodes();
		long mark = logMark("VJET-A");
		// Each row is five slots and then the expected warning. The hour and minute texts name the
		// slot at fault. The last row shows that empty slots 1 and 3 do not clash, while C in
		// slots 4 and 5 does.
		String[][] refused = {
				{"A 24 0", "B 6 0", "", "", "", "Hour of Shift code: 1  greater than 23! "},
				{"A 8 0", "B 6 60", "", "", "", "Minute of Shift code: 2  greater than 59! "},
				{"A 8 0", "B 6 0", "A 9 0", "", "", screen.getString(R.string.shift_code_3_is_the_same)},
				{"", "B 6 0", "", "C 7 0", "C 9 0", screen.getString(R.string.shift_code_5_is_the_same)}};
		for (String[] set : refused) {
			fill(screen, set);
			click(screen, R.id.set_shift_code);
			// Minute errors appear in the minute warning field; every other refusal in this table
			// appears in the hour field.
			String warning = set[5].startsWith("Minute") ? field(screen, R.id.warning_for_user_min)
					: field(screen, R.id.warning_for_user_hour);
			assertEquals(set[5], warning);
		}
		// Pending work is run first, so any command sent by a refused set would already be in the
		// log.
		runFor(300);
		assertFalse(logSince("VJET-A", mark), logSince("VJET-A", mark).contains("^1J"));

		fill(screen, "", "", "", "D 7 0", "");
		click(screen, R.id.set_shift_code);
		// A lone code in slot 4 goes out first, followed by four `2359 fillers and the count 1.
		assertPrinterGot("VJET-A", mark, "8080 ^1J01CSD0700`2359`2359`2359`23591\\x0a");
	}

	@Test
	public void rememberStoresTheSetAndLoadBringsItBack() throws Exception {
		Activity screen = shiftCodes();
		fill(screen, "N 22 0", "M 6 15", "", "", "");
		// Remember comes before set; reopening the screen and pressing load must bring the
		// remembered set back.
		click(screen, R.id.remember_shift_code);
		click(screen, R.id.set_shift_code);

		screen = shiftCodes();
		click(screen, R.id.load_shift_code);

		// The set comes back in time order, M 06:15 before N 22:00, with the hour padded to two
		// digits, and slot 3 stays empty.
		assertEquals("M", field(screen, R.id.code_1));
		assertEquals("06", field(screen, R.id.time_code_1_hour));
		assertEquals("15", field(screen, R.id.time_code_1_min));
		assertEquals("N", field(screen, R.id.code_2));
		assertEquals("22", field(screen, R.id.time_code_2_hour));
		assertEquals("", field(screen, R.id.code_3));
	}
}

/*
 * Tests the Vjet1020 shift-code screen, which opens from the message editor. On set it checks
 * every slot, saves the codes in the ApplicationConfig preferences under shift_code, inserts an
 * [S.CodeN] tag into the message's first field and closes. The helpers open the message screen for
 * a printer or for none, open the shift-code screen from it, fill one slot by number, and read
 * either the saved text or the latest dialog's message. The last test also sends the message to
 * VJET-A and checks the shift-code commands that follow it.
 */
package bridevo.com;

import static bridevo.com.MessagesVjet1020Test.text;
import static bridevo.com.MessagesVjet1020Test.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;

public class ShiftCodeVjet1020Test extends PrinterTestBase {
	/**
	 * Row slot-1 holds the code, hour and minute field ids; this screen has three slots.
	 */
	static final int[][] SLOTS = {{R.id.code_1, R.id.time_code_1_hour, R.id.time_code_1_min},
			{R.id.code_2, R.id.time_code_2_hour, R.id.time_code_2_min}, {R.id.code_3, R.id.time_code_3_hour, R.id.time_code_3_min}};

	private Activity messages(String printer) throws Exception {
		Activity main = mainScreen(R.id.vjet1020_model, printer);
		click(main, R.id.btn_Message);
		return startNext(main);
	}

	/** The shift code screen, opened from the message screen's Shift code button. */
	private Activity shiftCodes(Activity messages) throws Exception {
		click(messages, R.id.btn_Message_ShiftCode);
		return startNext(messages);
	}

	private static void code(Activity shift, int slot, String code, String hour, String minute) {
		String[] values = {code, hour, minute};
		for (int i = 0; i < 3; i++)
			((EditText) shift.findViewById(SLOTS[slot - 1][i])).setText(values[i]);
	}

	private String savedShiftCodes() {
		// Returns "" while nothing has been saved.
		return app.getSharedPreferences("ApplicationConfig", 0).getString("shift_code", "");
	}

	private static String message() {
		return shadowOf(latestDialog()).getMessage().toString();
	}

	@Test
	public void shiftCodesAreCheckedSavedAndInsertedAtMostThreeTimes() throws Exception {
		Activity screen = messages(null);
		type(screen, 1, "S");
		Activity shift = shiftCodes(screen);
		// An empty minute and then hour 24 each bring the same invalid-data dialog, and the screen
		// stays open.
		code(shift, 1, "A", "6", "");
		click(shift, R.id.set_shift_code);
		assertEquals(shift.getString(R.string.shift_code_invalid_data), message());
		code(shift, 1, "A", "24", "0");
		click(shift, R.id.set_shift_code);
		assertEquals(shift.getString(R.string.shift_code_invalid_data), message());
		code(shift, 1, "A", "6", "0");
		code(shift, 2, "B", "14", "30");

		click(shift, R.id.set_shift_code);

		assertTrue(shift.isFinishing());
		assertEquals("S[S.Code0]", text(screen, 1));
		// The saved text has three groups split by #. Group 0 holds five code-hour-minute entries
		// joined by ':', with NULL for each empty slot, and the unset groups hold
		// NotConfigShiftCode. The values keep their typed form, without padding.
		assertEquals("A-6-0:B-14-30:NULL:NULL:NULL#NotConfigShiftCode#NotConfigShiftCode", savedShiftCodes());
		// With [S.Code0], [S.Code1] and [S.Code2] already in the text, a further set is refused
		// with a dialog and the screen does not finish.
		type(screen, 1, "[S.Code1][S.Code2]");
		shift = shiftCodes(screen);
		click(shift, R.id.set_shift_code);
		assertEquals(shift.getString(R.string.we_support_3_shift_codes), message());
		assertFalse(shift.isFinishing());
	}

	@Test
	public void aSingleCodeInALaterSlotIsSavedAndInserted() throws Exception {
		Activity screen = messages(null);
		type(screen, 1, "S");
		Activity shift = shiftCodes(screen);
		// With the shiftcode2 radio button chosen, a code in slot 3 alone is saved as the first
		// entry of the third group, and the tag inserted is [S.Code2].
		click(shift, R.id.shiftcode2_radiobtn);
		code(shift, 3, "C", "23", "59");

		click(shift, R.id.set_shift_code);

		assertEquals("NotConfigShiftCode#NotConfigShiftCode#C-23-59:NULL:NULL:NULL:NULL", savedShiftCodes());
		assertEquals("S[S.Code2]", text(screen, 1));
	}

	@Test
	public void aMessageWithTwoShiftCodesSendsEachWithItsOwnEntriesOnly() throws Exception {
		Activity screen = messages(PRINTER_A);
		type(screen, 1, "S");
		Activity shift = shiftCodes(screen);
		code(shift, 1, "A", "6", "0");
		code(shift, 2, "B", "14", "30");
		click(shift, R.id.set_shift_code);
		shift = shiftCodes(screen);
		// The second visit leaves group 0 as saved and, with shiftcode1 chosen, stores X in group
		// 1.
		click(shift, R.id.shiftcode1_radiobtn);
		code(shift, 1, "X", "22", "0");
		click(shift, R.id.set_shift_code);
		assertEquals("S[S.Code0][S.Code1]", text(screen, 1));
		long mark = logMark("VJET-A");

		click(screen, R.id.send_btn);
		// The confirmation dialog's positive button does the sending.
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

		assertPrinterGot("VJET-A", mark, "8080 ^1M01CS`@0`S`S0``S1``@1` `@2` `@3` `@4` `@5` \\x0a");
		// The two tags' groups go out as consecutive ^1J commands on port 8080, group 0 first,
		// each holding only its own entries.
		assertTrue(logSince("VJET-A", mark),
				logSince("VJET-A", mark).contains("\n8080 ^1J01CS02`A0600`B1430\\x00\n8080 ^1J01CS11`X2200\\x00\n"));
	}
}
